package io.melrozo.domain.search;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results and the total number of matches.
 */
public class SearchResults<T> {
  public List<T> results = new ArrayList<>();

  public long total;
}
