/*
 * Wraps a remote ERP article as a searchable chooser entry, matched by its lower-cased product
 * name and identified by an id the caller supplies.
 */
package unnamed;

import ro.deversoft.integrations.erp.api.domain.Article;

public final class ArticleOption implements SearchableItem {

    /**
     * Package-visible so the chooser's result can be turned back into its article.
     */
    Article article;
    private int articleId;

    public ArticleOption(Article article, int articleId) {

        this.article = article;
        this.articleId = articleId;
    }

    @Override
    public final String getFullNameLowerCase() {
        return article.getProductName().toLowerCase();
    }

    @Override
    public final int getId() {
        return articleId;
    }
}
