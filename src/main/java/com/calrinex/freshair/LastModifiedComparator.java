/*
 * Orders files newest first by last-modified time; the arguments are compared in reverse so larger
 * timestamps sort earlier.
 */
package com.calrinex.freshair;

import java.io.File;
import java.util.Comparator;

/**
 * 给文件按最后更新时间进行排序
 */
final class LastModifiedComparator implements Comparator {
    final FileExplorer explorer;

    LastModifiedComparator(FileExplorer fileExplorer) {
        explorer = fileExplorer;
    }

    @Override
    public final int compare(Object f1, Object f2) {
        // For example, f1 at 100 and f2 at 200 give compare(200, 100), which is positive, so f2 is
        // placed before f1.
        return Long.compare(((File) f2).lastModified(), ((File) f1).lastModified());
    }
}
