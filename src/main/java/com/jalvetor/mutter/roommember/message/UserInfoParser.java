/*
 * Builds one UserInfo from a message whose message_extern field holds a single user's JSON object,
 * including nested contract entries, noble data and a title. Each key is copied only when present,
 * and every nested object is read from a string-valued field and parsed again. Errors are logged,
 * not thrown, so the public userInfo field can end up null, blank or partly filled depending on
 * where parsing stopped.
 */
package com.jalvetor.mutter.roommember.message;

import android.text.TextUtils;

import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {
    public UserInfo userInfo;

    public UserInfoParser(String message) {
        try {
            JSONObject json = new JSONObject(message);
            //外部消息
            if (json.has("message_extern")) {
                String messageExtern = json.optString("message_extern");
                //json不为空
                if (!TextUtils.isEmpty(messageExtern)) {
                    // Created before the inner JSON is parsed, so invalid inner text leaves a
                    // blank UserInfo instead of null.
                    userInfo = new UserInfo();
                    JSONObject info = new JSONObject(messageExtern);
                    //用户id
                    if (info.has("userId")) {
                        userInfo.setUid(info.optInt("userId"));
                    }
                    if (info.has("surfing")) {
                        userInfo.setNid(info.optInt("surfing"));
                    }
                    //昵称
                    if (info.has("nickName")) {
                        userInfo.setUserName(info.optString("nickName"));
                    }
                    //头像
                    if (info.has("headPic")) {
                        userInfo.setAvatar(info.optString("headPic"));
                    }
                    //财富值
                    if (info.has("wealth")) {
                        userInfo.setWealth(info.optInt("wealth"));
                    }
                    //魅力
                    if (info.has("charm")) {
                        userInfo.setCharm(info.optInt("charm"));
                    }
                    //生日
                    if (info.has("birthday")) {
                        userInfo.setBirthday(info.optLong("birthday"));
                    }
                    //性别
                    if (info.has("sex")) {
                        userInfo.setSex(info.optInt("sex", 0));
                    }
                    //座驾
                    if (info.has("car")) {
                        userInfo.setCarId(info.optInt("car"));
                    }
                    if (info.has("intro")) {
                        userInfo.setIntro(info.optString("intro"));
                    }
                    // userType is stored as the role type, defaulting to 0 when it is not an
                    // integer.
                    if (info.has("userType")) {
                        userInfo.setRoleType(info.optInt("userType", 0));
                    }
                    //添加头饰
                    if (info.has("headgearId")) {
                        userInfo.setHeadGearId(info.optInt("headgearId"));
                    }
                    if (info.has("newUser")) {
                        userInfo.setNewUser(info.optBoolean("newUser", false));
                    }
                    if (info.has("userLevel")) {
                        userInfo.setUserLevel(info.optInt("userLevel"));
                    }
                    if (info.has("riskLevel")) {
                        userInfo.setRiskLevel(info.optInt("riskLevel"));
                    }
                    if (info.has("experience")) {
                        userInfo.setExperience(info.optLong("experience"));
                    }
                    if (info.has("entranceId")) {
                        userInfo.setEntranceId(info.optInt("entranceId"));
                    }
                    if (info.has("chatBubbleUrl")) {
                        userInfo.setChatBubbleUrl(info.optString("chatBubbleUrl"));
                    }
                    if (info.has("roomInvisible")) {
                        userInfo.setRoomInvisible(info.optInt("roomInvisible",0));
                    }
                    // cl is a JSON array given as text; an empty string skips it without setting
                    // any list, while an empty array sets an empty list.
                    if (info.has("cl")) {//合约level
                        List<CacheUserAgreeBean> contactInfoList = new ArrayList<>();
                        String cl = info.optString("cl");
                        if (!TextUtils.isEmpty(cl)) {
                            JSONArray jsonArray = new JSONArray(cl);
                            for (int itemIndex = 0; itemIndex < jsonArray.length(); itemIndex++) {
                                // Each element is read back as text and parsed again, so an
                                // element that is not an object throws and ends parsing of the
                                // whole user.
                                JSONObject jsonObject = new JSONObject(jsonArray.optString(itemIndex));
                                CacheUserAgreeBean agree = new CacheUserAgreeBean();
                                if (jsonObject.has("ct")) {
                                    agree.setCreateTime(jsonObject.optLong("ct"));
                                }
                                // The single l value fills both the relation level and the
                                // contract level, e.g. l=3 sets both to 3.
                                if (jsonObject.has("l")) {
                                    agree.setRelationLevel(jsonObject.optInt("l"));
                                    agree.setContractLevel(jsonObject.optInt("l"));
                                }
                                if (jsonObject.has("t")) {
                                    agree.setRelationType(jsonObject.optInt("t"));
                                }
                                if (jsonObject.has("uid")) {
                                    agree.setToUid(jsonObject.optInt("uid"));
                                }
                                if (jsonObject.has("defaultContract")) {
                                    agree.setDefaultContract(jsonObject.optInt("defaultContract"));
                                }
                                if (jsonObject.has("heartbeatValue")) {
                                    agree.setHeartbeatValue(jsonObject.optInt("heartbeatValue"));
                                }
                                if (jsonObject.has("contractScore")) {
                                    agree.setContractScore(jsonObject.optInt("contractScore"));
                                }
                                // Each entry is tagged with this user's uid, already set because
                                // userId is read earlier; without userId it carries whatever uid
                                // the new UserInfo had.
                                agree.setUid(userInfo.getUid());
                                contactInfoList.add(agree);
                            }
                            // Set only after every element parses, so a failure partway leaves the
                            // contact list unset.
                            userInfo.setContactInfoList(contactInfoList);
                        }
                    }
                    if (info.has("nobleInfo")) {//贵族数据
                        String nobleInfo = info.optString("nobleInfo");
                        // nobleInfo must hold object text; an empty or non-object value throws
                        // here, which skips everything after it, including userTitle.
                        JSONObject noble = new JSONObject(nobleInfo);
                        User.Noble n = new User.Noble();
                        if (noble.has("id")) {
                            n.id = noble.optInt("id");
                        }
                        if (noble.has("userId")) {
                            n.userId = noble.optInt("userId");
                        }
                        if (noble.has("nobleType")) {
                            n.nobleType = noble.optInt("nobleType");
                        }
                        if (noble.has("nobleName")) {
                            n.nobleName = noble.optString("nobleName");
                        }
                        if (noble.has("nobleIcon")) {
                            n.nobleIcon = noble.optString("nobleIcon");
                        }
                        if (noble.has("goodsId")) {
                            n.goodsId = noble.optInt("goodsId");
                        }

                        // Keys missing from the noble object leave those fields as a new
                        // User.Noble has them.
                        userInfo.setNobleInfo(n);
                    }

                    if (info.has("userTitle")) {//爵位
                        String userTitle = info.optString("userTitle");
                        // Parsed the same way as nobleInfo; as the last step, a failure here
                        // leaves all earlier fields already set.
                        JSONObject ue = new JSONObject(userTitle);
                        User.UserTitle ut = new User.UserTitle();
                        if (ue.has("bgImage")) {
                            ut.bgImage = ue.optString("bgImage");
                        }
                        if (ue.has("condition")) {
                            ut.condition = ue.optString("condition");
                        }
                        if (ue.has("height")) {
                            ut.height = ue.optInt("height");
                        }
                        if (ue.has("id")) {
                            ut.id = ue.optInt("id");
                        }
                        if (ue.has("isWear")) {
                            ut.isWear = ue.optInt("isWear");
                        }
                        if (ue.has("name")) {
                            ut.name = ue.optString("name");
                        }
                        if (ue.has("nickName")) {
                            ut.nickName = ue.optString("nickName");
                        }
                        if (ue.has("surfId")) {
                            ut.surfId = ue.optInt("surfId");
                        }
                        if (ue.has("width")) {
                            ut.width = ue.optInt("width");
                        }

                        userInfo.setUserTitle(ut);
                    }
                }
            }
        } catch (JSONException e) {
            // Logged only, so the caller learns of the failure solely through the state of
            // userInfo.
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

}
