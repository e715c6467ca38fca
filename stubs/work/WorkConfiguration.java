// Stand-in for androidx.work Configuration: the settings the scheduler is initialised with.
package work;

public final class WorkConfiguration {
    public final ConfigurationBuilder builder;

    public WorkConfiguration(ConfigurationBuilder builder) {
        this.builder = builder;
    }
}
