// Stand-in for Play services' ConnectionResult (library, not served here): type only.
package results;

public class ConnectionOutcome {
}
