// Stand-in for Pangle's video source model (com.bykv.vk.openvk.media.player.model.impl), which no
// registry serves; callers only pass it along.
package com.bykv.vk.openvk.media.player.model.impl;

public class VideoSource {
}
