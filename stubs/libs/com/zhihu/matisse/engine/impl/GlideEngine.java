// Stand-in for Matisse (com.zhihu.matisse): the thumbnail loader option; the system picker loads its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
