package cn.zenrevik.base.http;

/** Hands the failure text to the request's onFail, as RequestUtils$1$4 does. */
final class RequestUtils$1$5 extends RequestUtils$1$4 {

    RequestUtils$1$5(RequestUtils$1 owner, String message) {
        super(owner, message);
    }
}
