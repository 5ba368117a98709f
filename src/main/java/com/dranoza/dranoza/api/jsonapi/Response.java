/*
 * A JSON:API response whose data payload is a Resource.
 */
package com.dranoza.dranoza.api.jsonapi;

abstract public class Response<D extends Resource> extends BaseResponse<D> {
}
