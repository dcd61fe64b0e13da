// Stand-in for the maker's ID centre: a numbering rule, naming its own sequence and the length
// of every number it gives.
package com.fqgj.id;

public interface NumberRule {

    String getCode();

    int getLength();
}
