package com.melmetor

/**
 * 拉起App到前台后交给回调的上下文
 */
interface ContextLike
