package com.bradaza.share.provider;

import android.support.v4.content.FileProvider;

/**
 * 分享文件的FileProvider，在清单中以应用包名为authority声明，路径见xml/gc_file_paths
 */
public class GCFileProvider extends FileProvider {
}
