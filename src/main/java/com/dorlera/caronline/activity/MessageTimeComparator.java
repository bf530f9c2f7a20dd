/*
 * Orders chat messages by createdAt, ascending, for sorting queried conversation messages; the raw
 * Comparator casts both arguments to Message, so any other element type throws ClassCastException.
 */
package com.dorlera.caronline.activity;

import com.alibaba.wukong.im.Message;

import java.util.Comparator;

class MessageTimeComparator implements Comparator{

	final ConversationCallback owner;
	MessageTimeComparator(ConversationCallback owner) {
		this.owner = owner;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareCreatedAt((Message) lhs, (Message) rhs);
	}
	public int compareCreatedAt(Message lhs, Message rhs) {
		// Equal creation times compare as equal.
		return lhs.createdAt() > rhs.createdAt() ? 1 : (lhs.createdAt() < rhs.createdAt() ? -1 : 0);
	}

}
