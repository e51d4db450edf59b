package unnamed;

/**
 * The products the user has bought, as the server lists them: rid, name (cpmc), description
 * (cpms), yield (yjl), status (cpzt), category (cpfl), catalogue (cpml) and the class ids of the
 * product codes.
 */
public class ProductInfo {

    private String rid;

    private String name;

    private String description;

    private String yjl;

    private String status;

    private String category;

    private String catalog;

    private String[] classIds;

    public ProductInfo() {
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCpmc(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCpms(String description) {
        this.description = description;
    }

    public void setYjl(String yjl) {
        this.yjl = yjl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCpzt(String status) {
        this.status = status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCpfl(String category) {
        this.category = category;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCpml(String catalog) {
        this.catalog = catalog;
    }

    public void setClassIds(String[] classIds) {
        this.classIds = classIds;
    }

    public String[] getProductCodes() {
        return classIds;
    }
}
