// Stand-in for Keen's query type Timeframe (keen-client-java-query is not served): named only by the
// CachedDatasets interface in src/main/java, which nothing in the app uses.
package io.keen.client.java;

public interface Timeframe {
}
