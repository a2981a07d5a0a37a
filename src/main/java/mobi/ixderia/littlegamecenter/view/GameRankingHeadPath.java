/*
 * Builds a six-cornered clip outline for ranking avatars. Its corners lie on the largest circle
 * centred in the view, and the first corner is at the top.
 */
package mobi.ixderia.littlegamecenter.view;

import android.graphics.Path;
import android.view.View;

import com.yxf.clippathlayout.PathGenerator;

/**
 * Clips a ranking avatar to a hexagon standing on a point, inscribed in the view.
 */
public class GameRankingHeadPath implements PathGenerator {

    @Override
    public Path generatePath(Path old, View view, int width, int height) {
        // The caller's path is reset and reused, so no new Path is made on each size change.
        old.reset();
        float cx = width / 2f, cy = height / 2f, r = Math.min(width, height) / 2f;
        for (int i = 0; i < 6; i++) {
            // Corners are 60 degrees apart, starting at -90 degrees. In a 100 by 80 view, r is 40,
            // and the first corner is at (50, 0).
            double a = Math.PI / 3 * i - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
            if (i == 0) {
                old.moveTo(x, y);
            } else {
                old.lineTo(x, y);
            }
        }
        old.close();
        return old;
    }
}
