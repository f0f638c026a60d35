package com.zenvitec.glide.manager;

/**
 * The relocated Glide name of a request-manager tree node: Glide 4.12's own interface
 * (getDescendants).
 */
public interface RequestManagerTreeNode extends com.bumptech.glide.manager.RequestManagerTreeNode {
}
