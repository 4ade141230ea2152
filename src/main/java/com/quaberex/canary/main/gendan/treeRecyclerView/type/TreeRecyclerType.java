/*
 * Modes passed to TreeFlattener; SHOW_ALL also stops clicks from toggling expansion.
 */
package com.quaberex.canary.main.gendan.treeRecyclerView.type;

public enum TreeRecyclerType {
    /**
     * 展示所有的子节点和子子节点
     */
    SHOW_ALL,
    /**
     * 展示子节点和被扩展的节点
     */
    SHOW_EXPAND,
    /**
     * 只展示子节点
     */
    SHOW_DEFAULT
}
