package com.naver.ads.video.player

/**
 * The player a VideoAdDisplayContainer plays its ads with.
 */
interface VideoAdPlayer
