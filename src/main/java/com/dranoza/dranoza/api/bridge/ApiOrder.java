/*
 * Turns a JSON order into an Order and converts each item with the order date as its fallback
 * date. Validation failures are logged through the supplied LoggingHelper and replaced by
 * Order.MISSING instead of being thrown, so toOrder declares no checked exception.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.Order;
import com.dranoza.dranoza.model.OrderItem;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ApiOrder {

    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("orderItems")
    private List<ApiOrderItem> orderItems;

    public Order toOrder(LoggingHelper loggingHelper) {
        try {
            // Validation comes first because createOrderItemList iterates orderItems without a
            // null check.
            validate();
            return new Order(orderDate, createOrderItemList());
        } catch (InvalidInstantiationException e) {
            loggingHelper.logException(e);
        }
        return Order.MISSING;
    }

    private List<OrderItem> createOrderItemList() throws InvalidInstantiationException {
        List<OrderItem> orderItemList = new ArrayList<>();
        for (ApiOrderItem apiOrderItem: orderItems) {
            // A failing item aborts the whole list, and the catch in toOrder turns that into
            // Order.MISSING.
            orderItemList.add(apiOrderItem.toOrderItem(orderDate));
        }
        return orderItemList;
    }

    private void validate() throws InvalidInstantiationException {
        new Validator(this)
                .checkForNullOrEmptyString(orderDate,"orderDate")
                .checkForNullOrEmptyCollection(orderItems, "orderItems");
    }

    @SuppressWarnings("unused")
    static class ApiOrderItem {

        @SerializedName("total")
        private float total;

        @SerializedName("description")
        private String description;

        @SerializedName("creationDate")
        private String creationDate;

        public OrderItem toOrderItem(String defaultDate) throws InvalidInstantiationException {
            new Validator(this)
                    .checkForNullOrEmptyString(description, "description");

            // An item whose creationDate is null or empty inherits orderDate, so every item
            // carries a date once validate has passed.
            String creationDateFinal = !TextHelper.isEmpty(creationDate) ? creationDate : defaultDate;
            return new OrderItem(total, description, creationDateFinal);
        }
    }
}
