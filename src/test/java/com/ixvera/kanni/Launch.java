package com.ixvera.kanni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program without a test run: main() starts the API stand-in on a free loopback port,
 * points the app at it, and has JUnit run this class once under Robolectric, which starts the
 * manifest's launcher activity, prints the view tree and saves a screenshot (target/screen.png).
 * Not named *Test, so Surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  public static void main(String[] args) throws Exception {
    stubserver.ApiServer server = stubserver.ApiServer.startOn(0);
    System.setProperty("kanni.api", server.baseUrl());
    System.out.println("API stand-in on " + server.baseUrl());
    Result result = new JUnitCore().run(Launch.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    // Robolectric leaves a non-daemon looper thread behind: exit explicitly.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) throw new IllegalStateException("no launcher activity in the manifest");
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    System.out.println("application " + app.getClass().getName() + ", launching " + cls.getName());

    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    View root = activity.getWindow().getDecorView();
    dump(root, "");
    // A popup (the consent dialog on the first start) is a window of its own, over the activity.
    android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    View over = popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    if (over != null) {
      System.out.println("popup:");
      dump(over, "  ");
    }

    String out = System.getProperty("screenshot", "target/screen.png");
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    if (over != null) {
      over.draw(canvas);
    }
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot " + new File(out).getAbsolutePath()
        + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException ignored) {
        // framework-internal id without a name
      }
    }
    line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
