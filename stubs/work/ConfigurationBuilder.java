// Stand-in for androidx.work Configuration.Builder: the settings a configuration is built from.
package work;

public final class ConfigurationBuilder {
}
