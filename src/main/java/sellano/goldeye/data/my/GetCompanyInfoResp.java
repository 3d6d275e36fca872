package sellano.goldeye.data.my;

import sellano.goldeye.data.BaseData;

/**
 * Company lookup by stock code; the same body as HomeApi.getCompanyInfo.
 */
public class GetCompanyInfoResp extends BaseData<CompanyInfo> {
}
