// Stands in for LitePal 1.x (org.litepal.crud.ClusterQuery): a query built by chained calls.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private String mWhere;
    private String[] mArgs;
    private String mOrder;
    private String mLimit;

    /**
     * Package-private here, so a query can only start with where, through DataSupport.where. The
     * library's where is public and can follow order or limit.
     */
    ClusterQuery where(String... prmConditions) {
        mWhere = prmConditions[0];
        mArgs = new String[prmConditions.length - 1];
        System.arraycopy(prmConditions, 1, mArgs, 0, mArgs.length);
        return this;
    }

    /** An ORDER BY clause as given, e.g. "utc desc". */
    public ClusterQuery order(String prmColumn) {
        mOrder = prmColumn;
        return this;
    }

    public ClusterQuery limit(int prmValue) {
        mLimit = String.valueOf(prmValue);
        return this;
    }

    public <T> List<T> find(Class<T> prmClass) {
        List<T> _list = new ArrayList<>();
        Cursor _c = DataSupport.database(prmClass).query(DataSupport.tableName(prmClass), null, mWhere,
                mArgs, null, null, mOrder, mLimit);
        try {
            while (_c.moveToNext()) {
                _list.add(DataSupport.read(_c, prmClass));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            _c.close();
        }
        return _list;
    }

    /** The first row found, or null. */
    public <T> T findFirst(Class<T> prmClass) {
        mLimit = "1";
        List<T> _list = find(prmClass);
        return _list.isEmpty() ? null : _list.get(0);
    }
}
