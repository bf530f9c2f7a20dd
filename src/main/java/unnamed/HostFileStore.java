/*
 * A FileStore over the given file that also keeps a reference to its manager.
 */
package unnamed;

import java.io.File;

class HostFileStore extends FileStore {

	final LwpManager manager;

	HostFileStore(LwpManager manager, File file) {
		super(file);
		this.manager = manager;
	}
}
