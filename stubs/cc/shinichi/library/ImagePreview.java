package f.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for an image preview library (not served), under the names the code uses: l() the one
 * builder, F(context), G(path), H(show download button), I(transition millis), J() opens the
 * picture full screen; a tap closes it.
 */
public class a {
    private static final a INSTANCE = new a();
    private Context context;
    private String image;

    public static a l() {
        return INSTANCE;
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    public a G(String image) {
        this.image = image;
        return this;
    }

    public a H(boolean showDownButton) {
        return this;
    }

    public a I(int zoomTransitionDuration) {
        return this;
    }

    public void J() {
        context.startActivity(new Intent(context, PreviewActivity.class).putExtra("image", image));
    }

    public static class PreviewActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ImageView view = new ImageView(this);
            view.setBackgroundColor(Color.BLACK);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(v -> finish());
            setContentView(view);
            Glide.with(this).load(getIntent().getStringExtra("image")).into(view);
        }
    }
}
