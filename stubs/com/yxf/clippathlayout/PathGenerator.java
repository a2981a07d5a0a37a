// Stand-in for clippathlayout (com.yxf.clippathlayout): makes the clip path for a view of the given size.
package com.yxf.clippathlayout;

import android.graphics.Path;
import android.view.View;

public interface PathGenerator {
    Path generatePath(Path old, View view, int width, int height);
}
