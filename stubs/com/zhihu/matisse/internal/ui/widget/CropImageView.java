// Stand-in for Matisse (com.zhihu.matisse): the crop shapes.
package com.zhihu.matisse.internal.ui.widget;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
