// Stand-in for Matisse (com.zhihu.matisse): base of the selection filters.
package com.zhihu.matisse.filter;

/**
 * No abstract filter methods here, unlike Matisse's Filter.
 */
public abstract class Filter {
    public static final int K = 1024;
}
