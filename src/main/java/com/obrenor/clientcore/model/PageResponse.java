/*
 * Holds one page of a cursor-paged list: the items, page size, cursor, filter and the self, next
 * and prev links. The next and previous cursors and the sort order are not stored. Each is parsed
 * on demand, with Uri, from the query string of the matching link URL.
 */
package com.obrenor.clientcore.model;

import android.net.Uri;

import com.obrenor.client.NexmoPageOrder;

import java.util.Collection;

public class PageResponse<DataType> {
    private final String TAG = PageResponse.class.getName();
    private final Collection<DataType> data;
    private final String
            filter;
    private final Links links;
    private final String cursor;
    private final int pageSize;

    public static class Links {
        private final String TAG = Links.class.getName();
        private final String next;
        private final String prev;
        private final String self;

        public Links(String self, String next, String prev) {
            this.self = self;
            this.next = next;
            this.prev = prev;
        }

        public String getNext() {
            return this.next;
        }

        public String getPrev() {
            return this.prev;
        }

        public String getSelf() {
            return this.self;
        }
    }

    public String getCursor() {
        return this.cursor;
    }

    /**
     * Returns the "cursor" query parameter of the link. For ".../items?cursor=abc&page_size=10"
     * this yields "abc", and it yields null when the link has no such parameter.
     */
    private String getCursor(String link) {
        return Uri.parse(link).getQueryParameter("cursor");
    }

    public Collection<DataType> getData() {
        return this.data;
    }

    public String getFilter() {
        return this.filter;
    }

    public Links getLinks() {
        return this.links;
    }

    /**
     * Derives the cursor for the following page from the next link rather than from a stored
     * field.
     */
    public String getNextCursor() {
        return getCursor(getLinks().getNext());
    }

    /**
     * Takes the "order" query parameter from the self link and converts it with
     * NexmoPageOrder.fromString.
     */
    public NexmoPageOrder getOrder() {
        return NexmoPageOrder.fromString(Uri.parse(getLinks().getSelf()).getQueryParameter("order"));
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Same derivation as getNextCursor, applied to the prev link.
     */
    public String getPrevCursor() {
        return getCursor(getLinks().getPrev());
    }

    public PageResponse(int pageSize, String cursor, String filter, Collection<DataType> data, Links links) {
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.filter = filter;
        this.data = data;
        this.links = links;
    }
}
