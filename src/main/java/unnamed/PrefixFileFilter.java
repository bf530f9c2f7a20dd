/*
 * Accepts files whose name starts with the prefix, case-sensitively; an empty prefix accepts every
 * file.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {
    final String prefix;

    PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    public boolean accept(File file) {
        return file.getName().startsWith(prefix);
    }
}
