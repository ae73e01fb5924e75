/*
 * Fixed ARouter path strings; ProviderRouter resolves the two Imp paths to its main and module
 * service providers.
 */
package unnamed;

/**
 * 路由寻址
 */
public interface RouterPaths {

    String mainServicePath = "/main/provider/MainService";

    String appServicePath = "/app/provider/AppService";

    String accountServicePath = "/account/provider/AccountServiceImp";

    String mainServiceImpPath = "/main/provider/MainServiceImp";

    String moduleServiceImpPath = "/module/provider/ModuleServiceImp";

}
