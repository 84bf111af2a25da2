/*
 * Stand-in for razerdp's BasePopup 2.x (only 3.x is served), with the members the app calls:
 * a full-screen PopupWindow over the activity holding the subclass's content view.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        // Every dismiss calls onDestroy in this stub, and so can call it more than once; in
        // BasePopup, onDestroy runs when the popup is destroyed, and a plain dismiss is reported
        // through the dismiss listener instead.
        mPopupWindow.setOnDismissListener(this::onDestroy);
    }

    public abstract View onCreateContentView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    /** Called once the popup is dismissed. */
    public void onDestroy() {
    }

    /** Shows the popup over the whole screen, as soon as the activity's window is attached. */
    public void showPopupWindow() {
        View decor = activity().getWindow().getDecorView();
        if (decor.getWindowToken() != null) {
            mPopupWindow.showAtLocation(decor, Gravity.CENTER, 0, 0);
        } else {
            decor.post(() -> mPopupWindow.showAtLocation(decor, Gravity.CENTER, 0, 0));
        }
    }

    public void showPopupWindow(View anchor) {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private Activity activity() {
        Context context = mContext;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
