// Stand-in for the maker's common base library: the operations every DAO offers on its entity.
// Each runs the mapped statement named like the method in the DAO's mapper namespace.
package com.fqgj.common.base;

import java.util.List;
import java.util.Map;

public interface BaseMapper<T> {

    /** Inserts the entity and returns it, its generated key filled in where the statement sets one. */
    T insert(T entity);

    int updateByPrimaryKey(T entity);

    T selectByPrimaryKey(Long id);

    List<T> selectByParams(Map<String, Object> params);
}
