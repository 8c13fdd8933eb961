/*
 * Handles a tap on a push notification. It reads a router name and a target from the push SDK's
 * parsed intent data, starts the matching screen and closes itself without setting any content
 * view. routePush does this from onCreate: for a logged-in user with the app in the foreground it
 * opens HomeActivity directly with the target in extras, and otherwise it opens SplashActivity
 * with ROUTER_PAGE and IS_PUSH set. The companion's handlePushIntent parses the same data but only
 * writes those extras onto an existing intent. Both check numeric targets with isDigits.
 */
package com.jalvetor.mutter.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.jalvetor.mutter.base.app.AppActivityTracker
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.register.activity.SplashActivity
import com.mob.pushsdk.MobPushUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

class LinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routePush()
    }

    companion object {
        /**
         * Returns true only for a non-empty string made wholly of ASCII digits: "123" passes,
         * while null, "", "12a" and "-5" fail. matches() tests the whole string, so the * does not
         * let partial matches through. Length is not checked, so a long digit string passes here
         * yet can overflow toInt later.
         */
        fun isDigits(str: String?): Boolean {
            if (TextUtils.isEmpty(str)) return false
            val pattern: Pattern = Pattern.compile("[0-9]*")
            val isNum: Matcher = pattern.matcher(str)
            if (!isNum.matches()) {
                return false
            }
            return true
        }

        /**
         * Rewrites the given intent in place and starts nothing. It sets IS_PUSH, ROUTER_PAGE and
         * a tab or target extra according to the router. Parsing runs only when IS_PUSH is not
         * already true, so an intent that already has it keeps router empty, matches no branch and
         * is left unchanged. A null intent is ignored.
         */
        fun handlePushIntent(intent: Intent?) {
            println("------------uuuu`")
            var router = ""
            var targetId = ""
            if (intent != null) {
                val isPush = intent.getBooleanExtra("IS_PUSH", false)
                if (!isPush) {
                    var jsonObject: JSONObject?
                    var size = 0
                    try {
                        val jsonTop = JSONArray()
                        val list = MobPushUtils.parseSchemePluginPushIntent(intent)
                        val json = "-------------jsonscheme打印查看meizu：$list`"
                        println(json)
                        if (list != null) {
                            size = list.length()
                        }
                        // Walks every entry. A non-empty router or target replaces the value so
                        // far, and an empty one keeps it. For
                        // [{router:"room",target:"12"},{router:"",target:"34"}] the result is
                        // router "room" and target "34".
                        for (i in 0 until size) {
                            // An entry that isn't a JSONObject throws here, and the catch below
                            // keeps whatever values were read before it.
                            jsonObject = list[i] as JSONObject
                            router = if (TextUtils.isEmpty(jsonObject!!.optString("router"))) {
                                router
                            } else {
                                jsonObject!!.optString("router")
                            }
                            targetId = if (TextUtils.isEmpty(jsonObject!!.optString("target"))) {
                                targetId
                            } else {
                                jsonObject!!.optString("target")
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // Unknown or empty routers add nothing. For im_chat, squaredetail and room, an
                // empty or non-numeric target still sets IS_PUSH but adds no ROUTER_PAGE or id.
                // weburl only requires a non-empty target.
                try {
                    if ("home" == router) {
                        intent.putExtra("IS_PUSH", true)
                        intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                        intent.putExtra("TAB_POSITION", 0)
                    } else if ("square" == router) {
                        intent.putExtra("IS_PUSH", true)
                        intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                        intent.putExtra("TAB_POSITION", 2)
                    } else if ("im_chat" == router) {
                        // The chat user id is stored as a String, while the dynamic and room ids
                        // below are stored as Int, so readers must use the matching getter.
                        if (!TextUtils.isEmpty(targetId) && isDigits(targetId!!)) {
                            intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            intent.putExtra("DATA_IM_USER_ID", targetId)
                            intent.putExtra("IS_PUSH", true)
                        } else {
                            intent.putExtra("IS_PUSH", true)
                        }
                    } else if ("squaredetail" == router) {
                        if (!TextUtils.isEmpty(targetId) && isDigits(targetId!!)) {
                            intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            // A digit string too large for Int makes toInt throw. The catch then
                            // ends processing with ROUTER_PAGE already added but without the id or
                            // IS_PUSH.
                            intent.putExtra("DATA_DYNAMIC_ID", targetId!!.toInt())
                            intent.putExtra("IS_PUSH", true)
                        } else {
                            intent.putExtra("IS_PUSH", true)
                        }
                    } else if ("room" == router) {
                        if (!TextUtils.isEmpty(targetId) && isDigits(targetId!!)) {
                            intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            intent.putExtra("DATA_ROOM_ID", targetId!!.toInt())
                            intent.putExtra("IS_PUSH", true)
                        } else {
                            intent.putExtra("IS_PUSH", true)
                        }
                    } else if ("weburl" == router) {
                        if (!TextUtils.isEmpty(targetId)) {
                            intent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            intent.putExtra("DATA_TARGET_URL", targetId)
                            intent.putExtra("IS_PUSH", true)
                        } else {
                            intent.putExtra("IS_PUSH", true)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Works like handlePushIntent but starts the destination activity itself, and it parses
     * regardless of IS_PUSH. finish() sits outside the outer try, so this activity closes even
     * when parsing or routing throws.
     */
    private fun routePush() {
        var router = ""
        var targetId = ""
        try {
            var jsonObject: JSONObject?
            var size = 0
            try {
                val jsonTop = JSONArray()
                // Reads this activity's own launch intent. A null result leaves size 0, so router
                // and target stay empty. The loop below merges entries as in handlePushIntent:
                // later non-empty values win.
                val list = MobPushUtils.parseSchemePluginPushIntent(intent)
                if (list != null) {
                    size = list.length()
                }
                for (i in 0 until size) {
                    jsonObject = list[i] as JSONObject
                    router = if (TextUtils.isEmpty(jsonObject!!.optString("router"))) {
                        router
                    } else {
                        jsonObject!!.optString("router")
                    }
                    targetId = if (TextUtils.isEmpty(jsonObject!!.optString("target"))) {
                        targetId
                    } else {
                        jsonObject!!.optString("target")
                    }
                }
            } catch (e: Exception) {
            }

            // Logged-out users go to SplashActivity with only IS_PUSH, whatever the router says.
            val loginState = LoginManager.getInstance().isLoggedIn()
            if (loginState) {
                if ("home" == router) {
                    // In the foreground, HomeActivity is started directly with just the tab.
                    // Otherwise SplashActivity gets ROUTER_PAGE, the tab and IS_PUSH. The same
                    // foreground/background split repeats for each router below, with tab 0 for
                    // home and tab 2 for square.
                    if (AppActivityTracker.getInstance().isForeground()) {
                        val mainIntent = Intent()
                        mainIntent.setClass(this@LinkActivity, HomeActivity::class.java)
                        mainIntent.putExtra("TAB_POSITION", 0)
                        startActivity(mainIntent)
                    } else {
                        val mainIntent = Intent()
                        mainIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                        mainIntent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                        mainIntent.putExtra("TAB_POSITION", 0)
                        mainIntent.putExtra("IS_PUSH", true)
                        startActivity(mainIntent)
                    }
                } else if ("square" == router) {
                    if (AppActivityTracker.getInstance().isForeground()) {
                        val mainIntent = Intent()
                        mainIntent.setClass(this@LinkActivity, HomeActivity::class.java)
                        mainIntent.putExtra("TAB_POSITION", 2)
                        startActivity(mainIntent)
                    } else {
                        val mainIntent = Intent()
                        mainIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                        mainIntent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                        mainIntent.putExtra("TAB_POSITION", 2)
                        mainIntent.putExtra("IS_PUSH", true)
                        startActivity(mainIntent)
                    }
                } else if ("squaredetail" == router) {
                    // For squaredetail, room and im_chat, a missing or non-numeric target starts
                    // nothing; only finish() runs.
                    if (!TextUtils.isEmpty(targetId) && isDigits(targetId!!)) {
                        if (AppActivityTracker.getInstance().isForeground()) {
                            val mainIntent = Intent()
                            // A digit string that overflows Int throws in toInt. The outer catch
                            // skips the start and control reaches finish().
                            mainIntent.putExtra("DATA_DYNAMIC_ID", targetId!!.toInt())
                            mainIntent.setClass(this@LinkActivity, HomeActivity::class.java)
                            startActivity(mainIntent)
                        } else {
                            val mainIntent = Intent()
                            mainIntent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            mainIntent.putExtra("DATA_DYNAMIC_ID", targetId!!.toInt())
                            mainIntent.putExtra("IS_PUSH", true)
                            mainIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                            startActivity(mainIntent)
                        }
                    }
                } else if ("room" == router) {
                    if (!TextUtils.isEmpty(targetId) && isDigits(targetId!!)) {
                        if (AppActivityTracker.getInstance().isForeground()) {
                            val mainIntent = Intent()
                            mainIntent.putExtra("DATA_ROOM_ID", targetId!!.toInt())
                            mainIntent.setClass(this@LinkActivity, HomeActivity::class.java)
                            startActivity(mainIntent)
                        } else {
                            val mainIntent = Intent()
                            mainIntent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            mainIntent.putExtra("DATA_ROOM_ID", targetId!!.toInt())
                            mainIntent.putExtra("IS_PUSH", true)
                            mainIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                            startActivity(mainIntent)
                        }
                    }
                } else if ("im_chat" == router) {
                    if (!TextUtils.isEmpty(targetId) && isDigits(targetId!!)) {
                        if (AppActivityTracker.getInstance().isForeground()) {
                            val mainIntent = Intent()
                            mainIntent.putExtra("DATA_IM_USER_ID", targetId)
                            mainIntent.setClass(this@LinkActivity, HomeActivity::class.java)
                            startActivity(mainIntent)
                        } else {
                            val mainIntent = Intent()
                            mainIntent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            mainIntent.putExtra("DATA_IM_USER_ID", targetId)
                            mainIntent.putExtra("IS_PUSH", true)
                            mainIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                            startActivity(mainIntent)
                        }
                    }
                } else if ("weburl" == router) {
                    // weburl accepts any non-empty target, numeric or not, and passes it unchanged
                    // as DATA_TARGET_URL.
                    if (AppActivityTracker.getInstance().isForeground()) {
                        if (!TextUtils.isEmpty(targetId)) {
                            val mainIntent = Intent()
                            mainIntent.putExtra("DATA_TARGET_URL", targetId)
                            mainIntent.setClass(this@LinkActivity, HomeActivity::class.java)
                            startActivity(mainIntent)
                        }
                    } else {
                        if (!TextUtils.isEmpty(targetId)) {
                            val mainIntent = Intent()
                            mainIntent.putExtra("ROUTER_PAGE", HomeActivity::class.java)
                            mainIntent.putExtra("DATA_TARGET_URL", targetId)
                            mainIntent.putExtra("IS_PUSH", true)
                            mainIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                            startActivity(mainIntent)
                        }
                    }
                } else {
                    // An unknown or empty router starts SplashActivity only when the app is in the
                    // background. In the foreground nothing is opened, and the activity just
                    // closes.
                    if (!AppActivityTracker.getInstance().isForeground()) {
                        val loginIntent = Intent()
                        loginIntent.putExtra("IS_PUSH", true)
                        loginIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                        startActivity(loginIntent)
                    }
                }
            } else {
                val loginIntent = Intent()
                loginIntent.putExtra("IS_PUSH", true)
                loginIntent.setClass(this@LinkActivity, SplashActivity::class.java)
                startActivity(loginIntent)
            }
        } catch (e: Exception) {

        }
        finish()
    }
}
