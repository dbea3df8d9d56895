package filters;

import java.io.File;
import java.io.FileFilter;

/**
 * The shrinker's merged group of file filters, told apart by {@code index}. Index 4: the sensor
 * dumps, the plain files of their directory.
 */
public final class FileSelector implements FileFilter {
  private final int index;

  public FileSelector(int index) {
    this.index = index;
  }

  @Override public boolean accept(File file) {
    switch (index) {
      // Subdirectories and other non-files are skipped.
      case 4:
        return file.isFile();
      // Any other index throws at the first file, not at construction.
      default:
        throw new IllegalStateException("FileSelector " + index);
    }
  }
}
