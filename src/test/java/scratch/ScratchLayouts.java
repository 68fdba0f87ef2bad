package scratch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elnelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.FunctionItemView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = android.app.Application.class)
public class ScratchLayouts {
    @Test
    public void shoot() throws Exception {
        Activity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        String names = System.getProperty("layouts", "y1,z1,w,activity_splash,d0,fragment_home_tools");
        for (String name : names.split(",")) {
            int id = a.getResources().getIdentifier(name, "layout", a.getPackageName());
            View v = LayoutInflater.from(a).inflate(id, new FrameLayout(a), false);
            if (name.equals("y1")) {
                int[] groups = {R.id.h7, R.id.i7, R.id.g7, R.id.f7};
                for (int g : groups) {
                    LinearLayout group = v.findViewById(g);
                    for (int r = 0; r < 2; r++) {
                        LinearLayout row = new LinearLayout(a);
                        for (int i = 0; i < 4; i++) {
                            FunctionItemView item = new FunctionItemView(a);
                            item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                            item.setFunctionImage(R.mipmap.S);
                            item.setFuncName(R.string.h);
                            row.addView(item);
                        }
                        group.addView(row);
                    }
                }
            }
            shoot(v, name);
        }
    }

    static void shoot(View view, String name) throws Exception {
        int width = 720, height = 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        view.draw(canvas);
        new File("target/scratch").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/scratch/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
