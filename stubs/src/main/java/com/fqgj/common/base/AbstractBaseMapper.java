// Stand-in for the maker's common base library: the base of every DAO implementation, running
// mapped statements through mybatis-spring. The mapper namespace is the fully qualified name of
// the DAO interface (the one extending BaseMapper) that the implementation class implements.
package com.fqgj.common.base;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ClassUtils;

public abstract class AbstractBaseMapper<T> extends SqlSessionDaoSupport implements BaseMapper<T> {

    private volatile String namespace;

    @Autowired
    @Override
    public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        super.setSqlSessionFactory(sqlSessionFactory);
    }

    /** The statement id within this DAO's namespace; a leading dot on the id is allowed. */
    public String getStatement(String id) {
        String name = id.startsWith(".") ? id.substring(1) : id;
        return getNamespace() + "." + name;
    }

    @Override
    public T insert(T entity) {
        getSqlSession().insert(getStatement("insert"), entity);
        return entity;
    }

    @Override
    public int updateByPrimaryKey(T entity) {
        return getSqlSession().update(getStatement("updateByPrimaryKey"), entity);
    }

    @Override
    public T selectByPrimaryKey(Long id) {
        return getSqlSession().selectOne(getStatement("selectByPrimaryKey"), id);
    }

    @Override
    public List<T> selectByParams(Map<String, Object> params) {
        return getSqlSession().selectList(getStatement("selectByParams"), params);
    }

    private String getNamespace() {
        String result = namespace;
        if (result == null) {
            result = findDaoInterface().getName();
            namespace = result;
        }
        return result;
    }

    private Class<?> findDaoInterface() {
        Class<?> userClass = ClassUtils.getUserClass(getClass());
        for (Class<?> type = userClass; type != null && type != AbstractBaseMapper.class; type = type.getSuperclass()) {
            for (Class<?> candidate : type.getInterfaces()) {
                if (candidate != BaseMapper.class && BaseMapper.class.isAssignableFrom(candidate)) {
                    return candidate;
                }
            }
        }
        throw new IllegalStateException(userClass.getName() + " implements no interface extending "
                + BaseMapper.class.getName());
    }
}
