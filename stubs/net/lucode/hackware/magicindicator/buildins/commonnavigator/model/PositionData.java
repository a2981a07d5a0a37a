// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title's bounds and its content's bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    /**
     * Lacks MagicIndicator's contentTop and contentBottom.
     */
    public int left, top, right, bottom, contentLeft, contentRight;
}
