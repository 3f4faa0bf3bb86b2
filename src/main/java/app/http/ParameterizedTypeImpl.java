/*
 * Builds a ParameterizedType by hand, so that the response wrapper with an argument chosen at
 * runtime can be handed to Gson. getRawType returns raw because useless is always null, and a null
 * argument array becomes an empty one.
 */
package app.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Class raw;
    public final Type useless;// 始终为 null
    public final Type[] args;

    public ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
        this.useless = null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return useless == null ? raw : useless;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
