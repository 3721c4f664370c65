// Served by LoadUrlActivity in place of every script a page requests.
