package ai.zile.app.base.marker

/**
 * 基础标记接口
 */
interface BaseMarker {}
