package android.library.core.utils;

import retrofit2.adapter.rxjava.HttpException;

public class ApiUtils {
    /**
     * An HTTP error whose body parses as clazz gives that body's text; any other error gives its
     * message.
     */
    public static String getError(Throwable error, Class clazz) {
        if (error instanceof HttpException && ((HttpException) error).response().errorBody() != null) {
            try {
                Object body = DataUtils.parseData(((HttpException) error).response().errorBody().string(), clazz);
                if (body != null) {
                    return body.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return error.getMessage();
    }
}
