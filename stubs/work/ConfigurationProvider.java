// Stand-in for androidx.work Configuration.Provider: marks the application as supplying the work configuration.
package work;

public interface ConfigurationProvider {
}
