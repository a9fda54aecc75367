/*
 * Adds the article's title and URL to a mark; FavoriteItem.toJson writes both.
 */
package com.evrotia.gamecenter.favorites;

/**
 * A marked article.
 */
public class ArticleFavorite extends FavoriteItem {
    public String articleTitle;
    public String articleUrl;
}
