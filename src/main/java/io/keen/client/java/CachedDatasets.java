/*
 * Declares the cached dataset operations: listing definitions (also with a limit and an after
 * argument), fetching or deleting one by query id, creating one from a display name, event
 * collection, query and index-by names, and reading interval results for a definition. Every
 * operation declares IOException.
 */
package io.keen.client.java;

import io.keen.client.java.result.IntervalResultValue;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Interface for interacting with Cached Datasets.
 */
public interface CachedDatasets {

    List<DatasetDefinition> getDefinitions() throws IOException;

    List<DatasetDefinition> getDefinitions(Integer limit, String after) throws IOException;

    DatasetDefinition getDefinition(String queryId) throws IOException;

    DatasetDefinition create(String displayName, String eventCollection,
            DatasetQuery datasetQuery, Collection<String> indexByList) throws IOException;

    boolean delete(String queryId) throws IOException;

    List<IntervalResultValue> getResults(DatasetDefinition definition,
            Map<String, ?> extraFilters, Timeframe overriddenTimeframe) throws IOException;

}
