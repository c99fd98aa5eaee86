/*
 * Lets the clickable spans of a TextView be selected and clicked by touch, by arrow keys, or by
 * center and enter, and otherwise scrolls as the superclass does. A touch down on a link selects
 * it and, for MyURLSpan links, posts a LinkLongPressTask. A later up on a link clicks it unless
 * that task flagged a long press. Every keyboard path goes through navigateLinks, which sees only
 * the links on the visible lines.
 */
package com.mi.dlabs.vr.vrbiz.linkspan;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public final class LinkSpanMovementMethod extends ScrollingMovementMethod {
    /**
     * Zero-length marker span that onTakeFocus sets at offset 0 when focus arrives in a direction
     * with bit 1 set.
     */
    private static Object FOCUS = new NoCopySpan.Concrete();
    private static LinkSpanMovementMethod INSTANCE;
    /**
     * Set by LinkLongPressTask once the press has lasted long enough; it stops the click on the
     * following up.
     */
    boolean longPressed = false;
    /**
     * Set when the finger drifts more than 10 pixels vertically from touchDownY; it keeps
     * LinkLongPressTask from flagging a long press.
     */
    boolean moved = false;
    private float touchDownY = 0.0f;
    /**
     * True while a gesture that went down on a link is under way; a down outside any link clears
     * it.
     */
    boolean touchDown = false;

    @Override
	protected final boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // Key codes 23 and 66 are KeyEvent's DPAD_CENTER and ENTER; every other key goes
            // straight to the superclass.
            case 23:
            case 66:
                break;
            default:
                return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
        }
        // navigateLinks type 1 clicks but returns false, so even a clicking press is then passed
        // on to the superclass.
        if (KeyEvent.metaStateHasNoModifiers(movementMetaState) && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && navigateLinks(1, widget, buffer)) {
            return handled;
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
	protected final boolean up(TextView widget, Spannable buffer) {
        // Up and left select the previous visible link, and down and right select the next one;
        // scrolling happens only when no link qualifies.
        return navigateLinks(2, widget, buffer) ? true : super.up(widget, buffer);
    }

    @Override
	protected final boolean down(TextView widget, Spannable buffer) {
        return navigateLinks(3, widget, buffer) ? true : super.down(widget, buffer);
    }

    @Override
	protected final boolean left(TextView widget, Spannable buffer) {
        return navigateLinks(2, widget, buffer) ? true : super.left(widget, buffer);
    }

    @Override
	protected final boolean right(TextView widget, Spannable buffer) {
        return navigateLinks(3, widget, buffer) ? true : super.right(widget, buffer);
    }

    /**
     * Movement types: 1 clicks the selected link, 2 selects the previous visible link,
     * 3 selects the next visible link.
     */
    private static boolean navigateLinks(int movementType, TextView widget, Spannable buffer) {
        boolean linkSelected = false;
        Layout layout = widget.getLayout();
        // The visible range runs from scrollY to scrollY plus height minus vertical padding and is
        // mapped to its first and last lines. Only links overlapping those lines are candidates.
        int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
        int top = widget.getScrollY();
        int bottom = (widget.getHeight() + top) - padding;
        int startLine = layout.getLineForVertical(top);
        int endLine = layout.getLineForVertical(bottom);
        ClickableSpan[] links = buffer.getSpans(layout.getLineStart(startLine), layout.getLineEnd(endLine), ClickableSpan.class);
        int selStart = Selection.getSelectionStart(buffer);
        int selEnd = Selection.getSelectionEnd(buffer);
        int min = Math.min(selStart, selEnd);
        int max = Math.max(selStart, selEnd);
        // With no selection and the marker set, the cursor counts as the end of the text, so
        // moving back lands on the last visible link.
        if (min < 0 && buffer.getSpanStart(FOCUS) >= 0) {
            min = buffer.length();
            max = min;
        }
        // A selection lying wholly below or above the visible lines collapses to MAX_VALUE or -1.
        // Because min then equals max, every visible link qualifies.
        if (min > layout.getLineEnd(endLine)) {
            min = Integer.MAX_VALUE;
            max = Integer.MAX_VALUE;
        }
        if (max < layout.getLineStart(startLine)) {
            min = -1;
            max = -1;
        }
        int end;
        int start;
        switch (movementType) {
            case 1:
                // Clicks only when the selection covers exactly one clickable span; a collapsed
                // cursor or overlapping spans do nothing.
                if (min != max) {
                    ClickableSpan[] span = buffer.getSpans(min, max, ClickableSpan.class);
                    if (span.length == 1) {
                        span[0].onClick(widget);
                    }
                }
                return false;
            case 2:
                end = -1;
                start = -1;
                for (ClickableSpan link : links) {
                    int spanEnd = buffer.getSpanEnd(link);
                    // Keeps the link that ends latest among those ending before the selection end.
                    // With selection 5..10 and visible links 0..4 and 12..20, it picks 0..4.
                    if ((spanEnd < max || min == max) && spanEnd > end) {
                        start = buffer.getSpanStart(link);
                        end = spanEnd;
                    }
                }
                if (start >= 0) {
                    Selection.setSelection(buffer, end, start);
                    linkSelected = true;
                }
                return linkSelected;
            case 3:
                end = Integer.MAX_VALUE;
                start = Integer.MAX_VALUE;
                for (ClickableSpan link : links) {
                    int spanStart = buffer.getSpanStart(link);
                    // Mirrors the previous case by taking the earliest start after the selection
                    // start, so selection 5..10 with links 0..4 and 12..20 picks 12..20.
                    if ((spanStart > min || min == max) && spanStart < start) {
                        end = buffer.getSpanEnd(link);
                        start = spanStart;
                    }
                }
                if (end < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, start, end);
                    linkSelected = true;
                }
                return linkSelected;
            default:
                return false;
        }
    }

    @Override
	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Layout layout = widget.getLayout();
            // The touch point minus padding plus scroll gives layout coordinates, and from those
            // the line and character offset under the finger.
            int x = ((((int) event.getX()) - widget.getTotalPaddingLeft()) + widget.getScrollX());
            int line = layout.getLineForVertical(((((int) event.getY()) - widget.getTotalPaddingTop()) + widget.getScrollY()));
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // An up on a link clicks only if the down landed on a link and no long press
                    // was flagged. An up off any link skips this, so the flags stay until the next
                    // down.
                    if (touchDown && !longPressed) {
                        link[0].onClick(widget);
                    }
                    touchDown = false;
                    moved = false;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    touchDown = true;
                    longPressed = false;
                    moved = false;
                    touchDownY = event.getY();
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    // Only MyURLSpan links get the long-press check, posted 300 ms before the
                    // system long-press timeout.
                    if ((link[0] instanceof MyURLSpan) && !moved) {
                        widget.postDelayed(new LinkLongPressTask(this), ViewConfiguration.getLongPressTimeout() - 300);
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(event.getY() - touchDownY) > 10.0f) {
                        moved = true;
                    }
                }
                return true;
            }
            // A touch outside any link clears the selection and leaves the event to scrolling. A
            // down there starts a gesture that did not go down on a link.
            if (action == MotionEvent.ACTION_DOWN) {
                touchDown = false;
            }
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
	public final void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        text.removeSpan(FOCUS);
    }

    @Override
	public final void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);
        // A direction with bit 1 set, as View.FOCUS_BACKWARD has, places the marker; any other
        // direction removes it.
        if ((dir & 1) != 0) {
            text.setSpan(FOCUS, 0, 0, 34);
        } else {
            text.removeSpan(FOCUS);
        }
    }

    public static MovementMethod getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LinkSpanMovementMethod();
        }
        return INSTANCE;
    }
}
