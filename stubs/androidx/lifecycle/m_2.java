// Stand-in for androidx.lifecycle's Lifecycle.State (library, not served here; obfuscated name).
package androidx.lifecycle;

public enum m_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
