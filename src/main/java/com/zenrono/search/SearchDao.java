/*
 * Declares reading, adding and wiping the stored search keyword entries.
 */
package com.zenrono.search;

import com.zenrono.model.Message;

import java.util.List;

public interface SearchDao {

	List<Message> getAll();

	void insert(Message messageModel);

	void clear();
}
