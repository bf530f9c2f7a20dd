package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the sysfs CPU entries: cpu0, cpu1, ...
 */
class CpuFileFilter implements FileFilter {
    final RequestQueue owner;

    CpuFileFilter(RequestQueue owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
