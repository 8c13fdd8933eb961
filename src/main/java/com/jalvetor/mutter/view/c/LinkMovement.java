/*
 * A LinkMovementMethod that tells taps from long presses, both on UserClickableSpan links and on
 * the plain text around them. A press records the time and posts a delayed message that fires the
 * long-press callback. A release cancels that message and fires the click callback only if it
 * comes within the long-press timeout. The listeners, the handler and the press time are
 * per-instance state, so every TextView using one instance shares them. Cancel events drop the
 * pending long press, and every other action goes to the base class.
 */
package com.jalvetor.mutter.view.c;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LinkMovement extends LinkMovementMethod {
  /**
   * Created on the first getInstance call and returned on every later one.
   */
  static LinkMovement instance;
  private LinkMovement.OnLinkClickListener clickListener;
  private OnLinkLongClickListener longPressListener;
  /**
   * Carries the pending long-press message; created on a press and set back to null by
   * cancelPendingLongPress.
   */
  private Handler handler;
  /**
   * Time of the latest press in milliseconds, compared on release to tell a tap from a long press.
   */
  private long lastPressTime = 0;

  public static LinkMovement getInstance() {
    if (LinkMovement.instance == null) {
      LinkMovement.instance = new LinkMovement();
    }

    return LinkMovement.instance;
  }

  /**
   * A new instance with its own listeners, for a TextView whose tap on plain text must not reach
   * the listeners set on the shared instance.
   */
  public static LinkMovement create() {
    return new LinkMovement();
  }

  /** Receives a tap on the text outside any UserClickableSpan; null removes it. */
  public void setOnTextClickListener(OnLinkClickListener listener) {
    this.clickListener = listener;
  }

  /**
   * Drops every queued message and the handler itself, so the next press builds a new handler
   * bound to that press's TextView and span.
   */
  public void cancelPendingLongPress() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  public void setLongPressListener(OnLinkLongClickListener listener) {
    this.longPressListener = listener;
  }

  @Override
  public boolean onTouchEvent(final TextView textView, Spannable spannable, MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_CANCEL) {
      cancelPendingLongPress();
    }
    // Padding is removed and scroll added so the touch point is in layout coordinates before the
    // character offset is looked up.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();

      x -= textView.getTotalPaddingLeft();
      y -= textView.getTotalPaddingTop();

      x += textView.getScrollX();
      y += textView.getScrollY();

      Layout layout = textView.getLayout();
      int line = layout.getLineForVertical(y);
      int off = layout.getOffsetForHorizontal(line, x);
      // Spans covering the touched offset; when several overlap, only the first is used.
      final UserClickableSpan[] links = spannable.getSpans(off, off, UserClickableSpan.class);
      if (links.length != 0) {
        if (action == MotionEvent.ACTION_UP) {
          cancelPendingLongPress();
          // Example: if the timeout is 500 ms, a release 300 ms after the press counts as a click,
          // but one at 600 ms does not, because the long press has already fired.
          if (System.currentTimeMillis() - lastPressTime < ViewConfiguration.getLongPressTimeout()) {
            links[0].onClick(textView);
          }
        } else if (action == MotionEvent.ACTION_DOWN) {
          // Selecting the span's range highlights the pressed link until a press or release
          // outside any link removes the selection.
          Selection.setSelection(spannable, spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]));
          // The handler captures this press's span and view; a handler still left from an earlier
          // press is reused as it is.
          if (handler == null) {
            handler = new Handler() {
              @Override
              public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                links[0].onLongClick(textView);
              }
            };
          }
          // handleMessage ignores the message code, so only the delay matters.
          handler.sendEmptyMessageDelayed(1, ViewConfiguration.getLongPressTimeout());
          lastPressTime = System.currentTimeMillis();
        }
      } else {
        // Any touch outside a link clears the link selection.
        Selection.removeSelection(spannable);
        if (action == MotionEvent.ACTION_UP) {
          cancelPendingLongPress();
          if (System.currentTimeMillis() - lastPressTime < ViewConfiguration.getLongPressTimeout()) {
            if (this.clickListener != null) {
              clickListener.onClick(textView);
              // The early return happens only when a text listener took the click; otherwise
              // control reaches the common return true.
              return true;
            }
          }
        } else {
          // A press on plain text also starts the timer, and when it fires it calls
          // longPressListener if one is set.
          lastPressTime = System.currentTimeMillis();
          if (handler == null) {
            handler = new Handler() {
              @Override
              public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (longPressListener != null) {
                  longPressListener.onLongClick(textView);
                }
              }
            };
          }
          handler.sendEmptyMessageDelayed(1, ViewConfiguration.getLongPressTimeout());
        }
      }
      // Press and release are always consumed here, so the base class never sees them.
      return true;
    }
    return super.onTouchEvent(textView, spannable, event);
  }

  public interface OnLinkClickListener {
    void onClick(View v);
  }

  public interface OnLinkLongClickListener {
    void onLongClick(View v);
  }
}
