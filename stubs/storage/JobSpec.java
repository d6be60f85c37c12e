// Stand-in for androidx.work's WorkSpec (library, not served here): type only.
package storage;

public class JobSpec {
}
