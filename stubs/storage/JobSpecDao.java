// Stand-in for androidx.work's WorkSpecDao (library, not served here): no work specs are stored here.
package storage;

public class JobSpecDao {
    public JobSpec getJobSpec(String id) {
        // Always null here; WorkSpecDao returns the stored spec for a known id.
        return null;
    }
}
