/*
 * Picks a dedicated Gson TypeAdapter for a fixed set of model and response classes by comparing
 * the requested token's raw class against one class literal after another inside create. On a
 * match it builds a new adapter from the requesting Gson instance plus the two static objects a
 * and b, and every adapter this factory produces shares those two objects for the life of the
 * class. With no match, create returns null and Gson goes on to its other factories. The factory
 * only takes effect once registered with a Gson instance, and because Gson caches the adapter it
 * obtains for a type, create normally runs once per type per Gson. Nested response classes such as
 * LoginResponse.Data have branches of their own, so an outer class and its nested classes are
 * matched separately.
 */
package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.zalmefen.adr.common.models.model.City;
import com.zalmefen.adr.common.models.model.Country;
import com.zalmefen.adr.common.models.model.CountriesResponse;
import com.zalmefen.adr.common.models.model.Nationality;
import com.zalmefen.adr.common.models.model.OptimizedCitiesDataItemTypeAdapter;
import com.zalmefen.adr.common.models.model.OptimizedCountriesDataItemTypeAdapter;
import com.zalmefen.adr.common.models.model.OptimizedCountryCodeModelTypeAdapter;
import com.zalmefen.adr.common.models.model.OptimizedCountryResponse$CountriesDataTypeAdapter;
import com.zalmefen.adr.common.models.model.OptimizedCountryResponseTypeAdapter;
import com.zalmefen.adr.common.models.model.OptimizedUserTypeAdapter;
import com.zalmefen.adr.common.models.model.User;
import com.zalmefen.adr.common.network.base.BaseResponse;
import com.zalmefen.adr.common.network.base.ErrorResponse;
import com.zalmefen.adr.common.network.base.OptimizedBaseResponseTypeAdapter;
import com.zalmefen.adr.common.network.base.OptimizedErrorResponseTypeAdapter;
import com.zalmefen.adr.home.models.BalanceDetail;
import com.zalmefen.adr.home.models.ConfigsModel;
import com.zalmefen.adr.home.models.DropDownItem;
import com.zalmefen.adr.home.models.ExternalToken;
import com.zalmefen.adr.home.models.HomeModel;
import com.zalmefen.adr.home.models.HomeSectionItemModel;
import com.zalmefen.adr.home.models.HomeSectionModel;
import com.zalmefen.adr.home.models.LocationModel;
import com.zalmefen.adr.home.models.OptimizedBalanceDetailTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedConfigsModelTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedDropDownItemTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedExternalTokenTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedHomeModelTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedHomeSectionItemModelTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedHomeSectionModelTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedLocationModelTypeAdapter;
import com.zalmefen.adr.home.models.OptimizedSnackbarModelTypeAdapter;
import com.zalmefen.adr.home.models.SnackbarModel;
import com.zalmefen.adr.home.models.yas_benefits.OptimizedOptionTypeAdapter;
import com.zalmefen.adr.home.models.yas_benefits.OptimizedQuestionModelTypeAdapter;
import com.zalmefen.adr.home.models.yas_benefits.OptimizedYasBenefitsModelTypeAdapter;
import com.zalmefen.adr.home.models.yas_benefits.OptimizedYasBenefitsResponseTypeAdapter;
import com.zalmefen.adr.home.models.yas_benefits.Option;
import com.zalmefen.adr.home.models.yas_benefits.QuestionModel;
import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsModel;
import com.zalmefen.adr.home.models.yas_benefits.YasBenefitsResponse;
import com.zalmefen.adr.network.responses.AnalyticsResponse;
import com.zalmefen.adr.network.responses.CardApiResponse;
import com.zalmefen.adr.network.responses.CardData;
import com.zalmefen.adr.network.responses.CardList;
import com.zalmefen.adr.network.responses.CardMerchants;
import com.zalmefen.adr.network.responses.CardOulets;
import com.zalmefen.adr.network.responses.CardOutletApiResponse;
import com.zalmefen.adr.network.responses.CardOutletPagination;
import com.zalmefen.adr.network.responses.CashBackRedemptionApiResponse;
import com.zalmefen.adr.network.responses.ChangePasswordApiResponse;
import com.zalmefen.adr.network.responses.CheckUserResponse;
import com.zalmefen.adr.network.responses.ConfigsData;
import com.zalmefen.adr.network.responses.ConfigsResponse;
import com.zalmefen.adr.network.responses.EarnedPointSectionItems;
import com.zalmefen.adr.network.responses.ExternalTokenResponse;
import com.zalmefen.adr.network.responses.FetchAnalyticsResponse;
import com.zalmefen.adr.network.responses.ForgetPasswordResponse;
import com.zalmefen.adr.network.responses.HomeResponse;
import com.zalmefen.adr.network.responses.LatestTransaction;
import com.zalmefen.adr.network.responses.LinkCardApiResponse;
import com.zalmefen.adr.network.responses.LinkCards;
import com.zalmefen.adr.network.responses.LocationResponse;
import com.zalmefen.adr.network.responses.LogHermesResponse;
import com.zalmefen.adr.network.responses.LoginResponse;
import com.zalmefen.adr.network.responses.LogoutApiResponse;
import com.zalmefen.adr.network.responses.MonthlySavings;
import com.zalmefen.adr.network.responses.OptimizedAnalyticsResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedAnalyticsResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardApiResponse$CardResponseDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardListTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardMerchantsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardOuletsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardOutletApiResponse$OutletDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardOutletApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCardOutletPaginationTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCashBackRedemptionApiResponse$CashBackDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCashBackRedemptionApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedChangePasswordApiResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedChangePasswordApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCheckUserResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedCheckUserResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedConfigsDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedConfigsResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedEarnedPointSectionItemsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedExternalTokenResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedFetchAnalyticsResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedFetchAnalyticsResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedForgetPasswordResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedHomeResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLatestTransactionTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLinkCardApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLinkCardsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLocationResponse$LocationDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLocationResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLogHermesResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLogHermesResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLoginResponse$AccessTokenTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLoginResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLoginResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedLogoutApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedMonthlySavingsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedPointSummaryApiResponse$PointSummaryDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedPointSummaryApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedProfileImgUploadResponse$UploadImgDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedProfileImgUploadResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedProfileResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedProfileUpdateResponse$UpdateProfileDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedProfileUpdateResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedPromoCodeResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedPromoCodeResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRedemptionHistoryApiResponse$MonthlyWiseRedemptionTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRedemptionHistoryApiResponse$RedemptionHistoryDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRedemptionHistoryApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRedemptionsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRefreshTokenResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRefreshTokenResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRegisterResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedRegisterResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedSavingHistoryApiResponse$SavingDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedSavingHistoryApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedSendOtpResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedSpentPointSectionItemsTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTierApiResponse$TierResponseDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTierApiResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTierCategoriesTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTierListTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTransactionDetailResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTransactionDetailResponse$TransactionDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTransactionDetailResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTransactionResolutionResponse$ResolutionDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedTransactionResolutionResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUpdatePhone$ResendPhoneDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUpdatePhoneOtp$ResendOtpDataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUpdatePhoneOtpTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUpdatePhoneTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUserAccountDeleteResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUserAccountDeleteResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedUserAccountInfoResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedValidateMobileResponseTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedVerifyOtpResponse$DataTypeAdapter;
import com.zalmefen.adr.network.responses.OptimizedVerifyOtpResponseTypeAdapter;
import com.zalmefen.adr.network.responses.PointSummaryApiResponse;
import com.zalmefen.adr.network.responses.ProfileImgUploadResponse;
import com.zalmefen.adr.network.responses.ProfileResponse;
import com.zalmefen.adr.network.responses.ProfileUpdateResponse;
import com.zalmefen.adr.network.responses.PromoCodeResponse;
import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse;
import com.zalmefen.adr.network.responses.Redemptions;
import com.zalmefen.adr.network.responses.RefreshTokenResponse;
import com.zalmefen.adr.network.responses.RegisterResponse;
import com.zalmefen.adr.network.responses.SavingHistoryApiResponse;
import com.zalmefen.adr.network.responses.SendOtpResponse;
import com.zalmefen.adr.network.responses.SpentPointSectionItems;
import com.zalmefen.adr.network.responses.TierApiResponse;
import com.zalmefen.adr.network.responses.TierCategories;
import com.zalmefen.adr.network.responses.TierList;
import com.zalmefen.adr.network.responses.TransactionDetailResponse;
import com.zalmefen.adr.network.responses.TransactionResolutionResponse;
import com.zalmefen.adr.network.responses.UpdatePhone;
import com.zalmefen.adr.network.responses.UpdatePhoneOtp;
import com.zalmefen.adr.network.responses.UserAccountDeleteResponse;
import com.zalmefen.adr.network.responses.UserAccountInfoResponse;
import com.zalmefen.adr.network.responses.ValidateMobileResponse;
import com.zalmefen.adr.network.responses.VerifyOtpResponse;
import com.zalmefen.adr.profile.models.AlertDialogue;
import com.zalmefen.adr.profile.models.Instruction;
import com.zalmefen.adr.profile.models.OptimizedAlertDialogueTypeAdapter;
import com.zalmefen.adr.profile.models.OptimizedInstruction$CREATORTypeAdapter;
import com.zalmefen.adr.profile.models.OptimizedInstructionTypeAdapter;
import com.zalmefen.adr.profile.models.OptimizedProfileModelTypeAdapter;
import com.zalmefen.adr.profile.models.OptimizedUserAccountInfoTypeAdapter;
import com.zalmefen.adr.profile.models.ProfileModel;
import com.zalmefen.adr.profile.models.UserAccountInfo;
import com.zalmefen.adr.profile.models.profile_card.OptimizedUserTierTypeAdapter;
import com.zalmefen.adr.profile.models.profile_card.UserTier;
import com.zalmefen.adr.tutorials.OptimizedModelTutorialTypeAdapter;
import com.zalmefen.adr.tutorials.TutorialItem;
import com.zalmefen.offers241.filters.models.FilterChoice;
import com.zalmefen.offers241.filters.models.FilterGroup;
import com.zalmefen.offers241.filters.models.FilterOption;
import com.zalmefen.offers241.filters.models.OptimizedChipItemTypeAdapter;
import com.zalmefen.offers241.filters.models.OptimizedFilterCategoryTypeAdapter;
import com.zalmefen.offers241.filters.models.OptimizedFilterSubCategoryTypeAdapter;
import com.zalmefen.offers241.models.BrandModel;
import com.zalmefen.offers241.models.OfferTab;
import com.zalmefen.offers241.models.OfferTabsModel;
import com.zalmefen.offers241.models.OptimizedBrandModelTypeAdapter;
import com.zalmefen.offers241.models.OptimizedOfferTab$CompanionTypeAdapter;
import com.zalmefen.offers241.models.OptimizedOfferTabTypeAdapter;
import com.zalmefen.offers241.models.OptimizedOfferTabsModelTypeAdapter;
import com.zalmefen.offers241.models.OptimizedPaginationTypeAdapter;
import com.zalmefen.offers241.models.OptimizedParamTypeAdapter;
import com.zalmefen.offers241.models.Pagination;
import com.zalmefen.offers241.models.Param;
import com.zalmefen.offers241.models.offers.AdditionalDetail;
import com.zalmefen.offers241.models.offers.OfferSection;
import com.zalmefen.offers241.models.offers.OffersToDisplay;
import com.zalmefen.offers241.models.offers.OptimizedAdditionalDetailTypeAdapter;
import com.zalmefen.offers241.models.offers.OptimizedOfferSectionTypeAdapter;
import com.zalmefen.offers241.models.offers.OptimizedOffersToDisplayTypeAdapter;
import com.zalmefen.offers241.models.offers.OptimizedTagInfoTypeAdapter;
import com.zalmefen.offers241.models.offers.OptimizedVoucherDetailTypeAdapter;
import com.zalmefen.offers241.models.offers.TagInfo;
import com.zalmefen.offers241.models.offers.VoucherDetail;
import com.zalmefen.offers241.models.outlet_detail.AssetInfo;
import com.zalmefen.offers241.models.outlet_detail.Attribute;
import com.zalmefen.offers241.models.outlet_detail.Customer;
import com.zalmefen.offers241.models.outlet_detail.HeroImages360;
import com.zalmefen.offers241.models.outlet_detail.ImportantSection;
import com.zalmefen.offers241.models.outlet_detail.MerchantAttribute;
import com.zalmefen.offers241.models.outlet_detail.OfferRedemptionRefNO;
import com.zalmefen.offers241.models.outlet_detail.OptimizedAssetInfoTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedAttributeTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedCustomerTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedHeroImages360TypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedImportantSectionTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedMerchantAttributeTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedOfferRedemptionRefNOTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedOutletDetailTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedOutletLocationTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OptimizedRedemptionResultTypeAdapter;
import com.zalmefen.offers241.models.outlet_detail.OutletDetail;
import com.zalmefen.offers241.models.outlet_detail.OutletLocation;
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult;
import com.zalmefen.offers241.network.responses.BrandsData;
import com.zalmefen.offers241.network.responses.BrandsResponse;
import com.zalmefen.offers241.network.responses.DonatePointData;
import com.zalmefen.offers241.network.responses.DonatePointsResponse;
import com.zalmefen.offers241.network.responses.DonationsDetailResponse;
import com.zalmefen.offers241.network.responses.EarnPointData;
import com.zalmefen.offers241.network.responses.EarnPointResponse;
import com.zalmefen.offers241.network.responses.FabApiResponse;
import com.zalmefen.offers241.network.responses.FilterApiResponse;
import com.zalmefen.offers241.network.responses.OfferTabsResponse;
import com.zalmefen.offers241.network.responses.OptimizedBrandsDataTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedBrandsResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedDonatePointDataTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedDonatePointsResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedDonationsDetailResponse$DonationsDetailTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedDonationsDetailResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedEarnPointDataTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedEarnPointResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedFabApiResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedFilterApiResponse$FilterDataModelTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedFilterApiResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedOfferTabsResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedOutletDetailResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedOutletsResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedRedemptionResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedSpentPointDataTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedSpentPointResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransPointsDetailResponse$ConfirmationScreenTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransPointsDetailResponse$ScreenDataTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransPointsDetailResponse$TransferPointsDetailTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransPointsDetailResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransferPointsResponse$DataTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransferPointsResponseTypeAdapter;
import com.zalmefen.offers241.network.responses.OptimizedTransferScreenDataTypeAdapter;
import com.zalmefen.offers241.network.responses.OutletDetailResponse;
import com.zalmefen.offers241.network.responses.OutletsResponse;
import com.zalmefen.offers241.network.responses.RedemptionResponse;
import com.zalmefen.offers241.network.responses.SpentPointData;
import com.zalmefen.offers241.network.responses.SpentPointResponse;
import com.zalmefen.offers241.network.responses.TransPointsDetailResponse;
import com.zalmefen.offers241.network.responses.TransferPointsResponse;
import com.zalmefen.offers241.network.responses.TransferScreenData;

/**
 * Returns the generated type adapter for each known model class,
 * or null so that Gson falls back to its other factories.
 */
public class _OptimizedTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Created once, when the class is initialised, and never reassigned. This one instance goes to
     * every adapter built below, for every Gson instance and every thread that uses this factory
     * class, so any state it carries is shared by all of those adapters at once.
     */
    private static final c_2 a = new c_2();
    /**
     * Like a, this is a single static instance, passed as the third constructor argument to every
     * adapter. Because both fields are static final, any number of factory instances still pass
     * the very same pair, and nothing in this class replaces or resets them between calls.
     */
    private static final e b = new e();

    /**
     * The casts below are unchecked because each adapter is built for one concrete class while the
     * method promises TypeAdapter<T>. They hold only while each branch builds the adapter meant
     * for the class it has just tested. If a branch paired a class with the wrong adapter, it
     * would still compile and would then fail with a ClassCastException when Gson used the
     * adapter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The test compares Class objects by identity, so only the exact class matches. A subclass
        // of DonatePointData misses this branch. A parameterized token keeps only its raw class,
        // so its type arguments play no part. The first test that succeeds returns, and every
        // later test is skipped.
        if (type.getRawType() == DonatePointData.class) {
            // A fresh adapter is built on every call, and this method keeps no cache of its own,
            // so reuse depends on Gson caching the result per type. The requesting gson is passed
            // through unchanged, which ties the adapter to the Gson instance that asked rather
            // than to one fixed in this class.
            return (TypeAdapter<T>) new OptimizedDonatePointDataTypeAdapter(gson, a, b);
        }
        // CheckUserResponse and its nested CheckUserResponse.Data are separate Class objects. A
        // request for the nested type therefore never satisfies this test and is answered by its
        // own branch further down.
        if (type.getRawType() == CheckUserResponse.class) {
            return (TypeAdapter<T>) new OptimizedCheckUserResponseTypeAdapter(gson, a, b);
        }
        // A token for a collection, such as List<BrandModel>, has raw type List and fails this
        // test. Gson's built-in collection factory then asks for the element type BrandModel on
        // its own, and that request is the one answered here.
        if (type.getRawType() == BrandModel.class) {
            return (TypeAdapter<T>) new OptimizedBrandModelTypeAdapter(gson, a, b);
        }
        // UserAccountInfo and UserAccountInfoResponse are distinct classes with distinct adapters.
        // The identity test keeps them apart even though one name is a prefix of the other, so
        // adding a branch for one never affects the other.
        if (type.getRawType() == UserAccountInfo.class) {
            return (TypeAdapter<T>) new OptimizedUserAccountInfoTypeAdapter(gson, a, b);
        }
        // ScreenData is one of three nested classes of TransPointsDetailResponse, alongside
        // TransferPointsDetail and ConfirmationScreen, and each has its own branch. The outer
        // class is matched later. The relative order of these branches is irrelevant, because each
        // literal names a different class.
        if (type.getRawType() == TransPointsDetailResponse.ScreenData.class) {
            return (TypeAdapter<T>) new OptimizedTransPointsDetailResponse$ScreenDataTypeAdapter(gson, a, b);
        }
        // Matching the outer response class does not cover its nested
        // CashBackRedemptionApiResponse.CashBackData. A request for that nested type, for example
        // through gson.getAdapter with the nested class, is answered by a separate branch and its
        // own adapter.
        if (type.getRawType() == CashBackRedemptionApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedCashBackRedemptionApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == SnackbarModel.class) {
            return (TypeAdapter<T>) new OptimizedSnackbarModelTypeAdapter(gson, a, b);
        }
        // ConfigsResponse, ConfigsData and ConfigsModel each have a branch and an adapter of their
        // own. Because the test is exact, a token for one of them never picks up another's
        // adapter, even where one class may hold another as a field.
        if (type.getRawType() == ConfigsResponse.class) {
            return (TypeAdapter<T>) new OptimizedConfigsResponseTypeAdapter(gson, a, b);
        }
        // This nested class is tested before LoginResponse itself. The order is harmless, because
        // LoginResponse.AccessToken.class and LoginResponse.class are different objects and the
        // outer test could never catch the nested type.
        if (type.getRawType() == LoginResponse.AccessToken.class) {
            return (TypeAdapter<T>) new OptimizedLoginResponse$AccessTokenTypeAdapter(gson, a, b);
        }
        // HomeSectionModel and HomeSectionItemModel are matched independently. The item type's
        // branch comes later, and a token for one never satisfies the other's test.
        if (type.getRawType() == HomeSectionModel.class) {
            return (TypeAdapter<T>) new OptimizedHomeSectionModelTypeAdapter(gson, a, b);
        }
        // The adapter's name does not echo the model's name here: FilterChoice is paired with
        // OptimizedFilterSubCategoryTypeAdapter. That pairing is recorded only in this branch, so
        // any rename on either side must keep the two together, or the unchecked cast would hand
        // Gson an adapter for some other class.
        if (type.getRawType() == FilterChoice.class) {
            return (TypeAdapter<T>) new OptimizedFilterSubCategoryTypeAdapter(gson, a, b);
        }
        // Only the nested LogHermesResponse.Data is handled here. The outer LogHermesResponse has
        // its own branch further on, and each builds a different adapter.
        if (type.getRawType() == LogHermesResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedLogHermesResponse$DataTypeAdapter(gson, a, b);
        }
        // ProfileModel, ProfileResponse and ProfileUpdateResponse are three unrelated Class
        // objects as far as this method is concerned. Each is matched only by its own branch,
        // whatever fields the three classes share.
        if (type.getRawType() == ProfileModel.class) {
            return (TypeAdapter<T>) new OptimizedProfileModelTypeAdapter(gson, a, b);
        }
        // Only the outer class matches here. SavingHistoryApiResponse.SavingData has its own
        // branch later in the chain and its own adapter.
        if (type.getRawType() == SavingHistoryApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedSavingHistoryApiResponseTypeAdapter(gson, a, b);
        }
        // ExternalTokenResponse and the home model ExternalToken have similar names but are
        // different classes in different packages, each with its own adapter. Imports decide which
        // ExternalToken is meant, so a second class with that simple name could not be added to
        // this file without qualifying it.
        if (type.getRawType() == ExternalTokenResponse.class) {
            return (TypeAdapter<T>) new OptimizedExternalTokenResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ConfigsModel.class) {
            return (TypeAdapter<T>) new OptimizedConfigsModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OffersToDisplay.class) {
            return (TypeAdapter<T>) new OptimizedOffersToDisplayTypeAdapter(gson, a, b);
        }
        // The class name OfferRedemptionRefNO is used exactly as declared. Spelling only matters
        // at compile time, since the runtime test compares Class objects and never names.
        if (type.getRawType() == OfferRedemptionRefNO.class) {
            return (TypeAdapter<T>) new OptimizedOfferRedemptionRefNOTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == EarnPointResponse.class) {
            return (TypeAdapter<T>) new OptimizedEarnPointResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CheckUserResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedCheckUserResponse$DataTypeAdapter(gson, a, b);
        }
        // RedemptionHistoryApiResponse has two nested classes with branches here,
        // MonthlyWiseRedemption and RedemptionHistoryData, and the outer class has a third branch.
        // A request for any one of the three selects only its own adapter.
        if (type.getRawType() == RedemptionHistoryApiResponse.MonthlyWiseRedemption.class) {
            return (TypeAdapter<T>) new OptimizedRedemptionHistoryApiResponse$MonthlyWiseRedemptionTypeAdapter(gson, a, b);
        }
        // This is the outer class of the LoginResponse family. LoginResponse, LoginResponse.Data
        // and LoginResponse.AccessToken each have a separate branch, and this one matches only a
        // token whose raw class is LoginResponse itself.
        if (type.getRawType() == LoginResponse.class) {
            return (TypeAdapter<T>) new OptimizedLoginResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransactionResolutionResponse.ResolutionData.class) {
            return (TypeAdapter<T>) new OptimizedTransactionResolutionResponse$ResolutionDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LatestTransaction.class) {
            return (TypeAdapter<T>) new OptimizedLatestTransactionTypeAdapter(gson, a, b);
        }
        // UpdatePhone and UpdatePhoneOtp are separate top-level classes, each with a nested data
        // class (ResendPhoneData and ResendOtpData). That makes four independent branches, none of
        // which can satisfy another's test.
        if (type.getRawType() == UpdatePhone.class) {
            return (TypeAdapter<T>) new OptimizedUpdatePhoneTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LocationResponse.class) {
            return (TypeAdapter<T>) new OptimizedLocationResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == FabApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedFabApiResponseTypeAdapter(gson, a, b);
        }
        // The model name is plural while the adapter name is singular: CountriesResponse maps to
        // OptimizedCountryResponseTypeAdapter. The nested CountriesResponse.CountriesData likewise
        // maps to an adapter named under OptimizedCountryResponse, so these pairings must be kept
        // as written when renaming.
        if (type.getRawType() == CountriesResponse.class) {
            return (TypeAdapter<T>) new OptimizedCountryResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TierApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedTierApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ExternalToken.class) {
            return (TypeAdapter<T>) new OptimizedExternalTokenTypeAdapter(gson, a, b);
        }
        // HomeResponse and HomeModel each have their own adapter. Matching the response class does
        // not select the model's adapter, which is chosen only when HomeModel itself is requested.
        if (type.getRawType() == HomeResponse.class) {
            return (TypeAdapter<T>) new OptimizedHomeResponseTypeAdapter(gson, a, b);
        }
        // TutorialItem is paired with OptimizedModelTutorialTypeAdapter, whose name does not
        // follow the model's name. As elsewhere, this branch is the only place the pairing is
        // recorded.
        if (type.getRawType() == TutorialItem.class) {
            return (TypeAdapter<T>) new OptimizedModelTutorialTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CashBackRedemptionApiResponse.CashBackData.class) {
            return (TypeAdapter<T>) new OptimizedCashBackRedemptionApiResponse$CashBackDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == DropDownItem.class) {
            return (TypeAdapter<T>) new OptimizedDropDownItemTypeAdapter(gson, a, b);
        }
        // The card types (CardList, CardData, CardMerchants, CardOulets, CardApiResponse,
        // CardOutletApiResponse and their nested classes) are scattered through the chain rather
        // than grouped. Position carries no meaning, since each test is exact and independent.
        if (type.getRawType() == CardList.class) {
            return (TypeAdapter<T>) new OptimizedCardListTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OfferTabsResponse.class) {
            return (TypeAdapter<T>) new OptimizedOfferTabsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == UserAccountDeleteResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedUserAccountDeleteResponse$DataTypeAdapter(gson, a, b);
        }
        // Instruction and its nested Instruction.CREATOR are matched separately, and each builds a
        // different adapter. A token for the outer class never selects the CREATOR adapter, and
        // the reverse is also true.
        if (type.getRawType() == Instruction.class) {
            return (TypeAdapter<T>) new OptimizedInstructionTypeAdapter(gson, a, b);
        }
        // Any token whose raw class is BaseResponse gets this adapter, whatever type arguments the
        // token carries. A class that extends BaseResponse does not match here and is served only
        // if it has its own branch.
        if (type.getRawType() == BaseResponse.class) {
            return (TypeAdapter<T>) new OptimizedBaseResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == UserTier.class) {
            return (TypeAdapter<T>) new OptimizedUserTierTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == AlertDialogue.class) {
            return (TypeAdapter<T>) new OptimizedAlertDialogueTypeAdapter(gson, a, b);
        }
        // The nested UpdatePhone.ResendPhoneData is matched here, apart from the outer UpdatePhone
        // branch just above. The two Class objects never compare equal.
        if (type.getRawType() == UpdatePhone.ResendPhoneData.class) {
            return (TypeAdapter<T>) new OptimizedUpdatePhone$ResendPhoneDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RegisterResponse.class) {
            return (TypeAdapter<T>) new OptimizedRegisterResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == VerifyOtpResponse.class) {
            return (TypeAdapter<T>) new OptimizedVerifyOtpResponseTypeAdapter(gson, a, b);
        }
        // The outer CardOutletApiResponse is matched here. Its nested OutletData, and the separate
        // top-level CardOutletPagination, are answered by branches of their own.
        if (type.getRawType() == CardOutletApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedCardOutletApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == EarnedPointSectionItems.class) {
            return (TypeAdapter<T>) new OptimizedEarnedPointSectionItemsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LinkCardApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedLinkCardApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CardApiResponse.CardResponseData.class) {
            return (TypeAdapter<T>) new OptimizedCardApiResponse$CardResponseDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == SpentPointSectionItems.class) {
            return (TypeAdapter<T>) new OptimizedSpentPointSectionItemsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LocationResponse.LocationData.class) {
            return (TypeAdapter<T>) new OptimizedLocationResponse$LocationDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CardMerchants.class) {
            return (TypeAdapter<T>) new OptimizedCardMerchantsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CardOutletPagination.class) {
            return (TypeAdapter<T>) new OptimizedCardOutletPaginationTypeAdapter(gson, a, b);
        }
        // FilterGroup is paired with OptimizedFilterCategoryTypeAdapter, a second case where the
        // adapter name follows another naming scheme. This pairs with the FilterChoice to
        // OptimizedFilterSubCategoryTypeAdapter branch earlier, and both pairings live only in
        // this method.
        if (type.getRawType() == FilterGroup.class) {
            return (TypeAdapter<T>) new OptimizedFilterCategoryTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == MonthlySavings.class) {
            return (TypeAdapter<T>) new OptimizedMonthlySavingsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ProfileImgUploadResponse.class) {
            return (TypeAdapter<T>) new OptimizedProfileImgUploadResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == AnalyticsResponse.class) {
            return (TypeAdapter<T>) new OptimizedAnalyticsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OfferTabsModel.class) {
            return (TypeAdapter<T>) new OptimizedOfferTabsModelTypeAdapter(gson, a, b);
        }
        // PointSummaryApiResponse and PointSummaryApiResponse.PointSummaryData are matched by
        // separate branches. A token for the nested data class never satisfies this outer-class
        // test.
        if (type.getRawType() == PointSummaryApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedPointSummaryApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransPointsDetailResponse.TransferPointsDetail.class) {
            return (TypeAdapter<T>) new OptimizedTransPointsDetailResponse$TransferPointsDetailTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == UpdatePhoneOtp.class) {
            return (TypeAdapter<T>) new OptimizedUpdatePhoneOtpTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == UserAccountInfoResponse.class) {
            return (TypeAdapter<T>) new OptimizedUserAccountInfoResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RefreshTokenResponse.class) {
            return (TypeAdapter<T>) new OptimizedRefreshTokenResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == PromoCodeResponse.class) {
            return (TypeAdapter<T>) new OptimizedPromoCodeResponseTypeAdapter(gson, a, b);
        }
        // The class name CardOulets is used exactly as declared, and it is a different class from
        // CardOutletApiResponse and CardOutletPagination. The identity test keeps the three apart
        // regardless of how similar the names look.
        if (type.getRawType() == CardOulets.class) {
            return (TypeAdapter<T>) new OptimizedCardOuletsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LogHermesResponse.class) {
            return (TypeAdapter<T>) new OptimizedLogHermesResponseTypeAdapter(gson, a, b);
        }
        // ErrorResponse has a branch separate from BaseResponse. The two classes are matched
        // independently, so neither adapter is ever used for the other class.
        if (type.getRawType() == ErrorResponse.class) {
            return (TypeAdapter<T>) new OptimizedErrorResponseTypeAdapter(gson, a, b);
        }
        // YasBenefitsModel, YasBenefitsResponse, QuestionModel and Option come from one package
        // but are matched at scattered points in the chain. Each returns its own adapter, and a
        // missing branch for any of them would send that type to Gson's other factories.
        if (type.getRawType() == YasBenefitsModel.class) {
            return (TypeAdapter<T>) new OptimizedYasBenefitsModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == HomeModel.class) {
            return (TypeAdapter<T>) new OptimizedHomeModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == FetchAnalyticsResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedFetchAnalyticsResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ValidateMobileResponse.class) {
            return (TypeAdapter<T>) new OptimizedValidateMobileResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LocationModel.class) {
            return (TypeAdapter<T>) new OptimizedLocationModelTypeAdapter(gson, a, b);
        }
        // The nested Companion class needs the literal OfferTab.Companion.class, because
        // OfferTab.class never equals it. OfferTab itself is handled by its own branch further
        // down, with a different adapter.
        if (type.getRawType() == OfferTab.Companion.class) {
            return (TypeAdapter<T>) new OptimizedOfferTab$CompanionTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == DonationsDetailResponse.class) {
            return (TypeAdapter<T>) new OptimizedDonationsDetailResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransferPointsResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedTransferPointsResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == UpdatePhoneOtp.ResendOtpData.class) {
            return (TypeAdapter<T>) new OptimizedUpdatePhoneOtp$ResendOtpDataTypeAdapter(gson, a, b);
        }
        // The model side is Instruction's companion object CREATOR.
        if (type.getRawType() == Instruction.CREATOR.class) {
            // This adapter is built like every other one, with gson, a and b. The unchecked cast
            // stays sound only while this adapter targets the CREATOR class tested just above.
            return (TypeAdapter<T>) new OptimizedInstruction$CREATORTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == HeroImages360.class) {
            return (TypeAdapter<T>) new OptimizedHeroImages360TypeAdapter(gson, a, b);
        }
        if (type.getRawType() == HomeSectionItemModel.class) {
            return (TypeAdapter<T>) new OptimizedHomeSectionItemModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == YasBenefitsResponse.class) {
            return (TypeAdapter<T>) new OptimizedYasBenefitsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == SavingHistoryApiResponse.SavingData.class) {
            return (TypeAdapter<T>) new OptimizedSavingHistoryApiResponse$SavingDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == VoucherDetail.class) {
            return (TypeAdapter<T>) new OptimizedVoucherDetailTypeAdapter(gson, a, b);
        }
        // City is paired with OptimizedCitiesDataItemTypeAdapter, and Country, near the end of the
        // chain, with OptimizedCountriesDataItemTypeAdapter. Neither adapter name repeats its
        // model's name, so the branches are the only record of these pairings.
        if (type.getRawType() == City.class) {
            return (TypeAdapter<T>) new OptimizedCitiesDataItemTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == VerifyOtpResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedVerifyOtpResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == BalanceDetail.class) {
            return (TypeAdapter<T>) new OptimizedBalanceDetailTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LogoutApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedLogoutApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RedemptionResult.class) {
            return (TypeAdapter<T>) new OptimizedRedemptionResultTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == DonationsDetailResponse.DonationsDetail.class) {
            return (TypeAdapter<T>) new OptimizedDonationsDetailResponse$DonationsDetailTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransactionDetailResponse.class) {
            return (TypeAdapter<T>) new OptimizedTransactionDetailResponseTypeAdapter(gson, a, b);
        }
        // This matches OfferTab itself, distinct from OfferTab.Companion and from OfferTabsModel
        // and OfferTabsResponse. Each of those four has its own branch, so a token for one never
        // lands here.
        if (type.getRawType() == OfferTab.class) {
            return (TypeAdapter<T>) new OptimizedOfferTabTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RedemptionHistoryApiResponse.RedemptionHistoryData.class) {
            return (TypeAdapter<T>) new OptimizedRedemptionHistoryApiResponse$RedemptionHistoryDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LoginResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedLoginResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RedemptionResponse.class) {
            return (TypeAdapter<T>) new OptimizedRedemptionResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == Param.class) {
            return (TypeAdapter<T>) new OptimizedParamTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransPointsDetailResponse.class) {
            return (TypeAdapter<T>) new OptimizedTransPointsDetailResponseTypeAdapter(gson, a, b);
        }
        // Only FilterApiResponse.FilterDataModel is matched here. The outer FilterApiResponse is
        // matched later and builds a different adapter.
        if (type.getRawType() == FilterApiResponse.FilterDataModel.class) {
            return (TypeAdapter<T>) new OptimizedFilterApiResponse$FilterDataModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == UserAccountDeleteResponse.class) {
            return (TypeAdapter<T>) new OptimizedUserAccountDeleteResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == AnalyticsResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedAnalyticsResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == Attribute.class) {
            return (TypeAdapter<T>) new OptimizedAttributeTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == EarnPointData.class) {
            return (TypeAdapter<T>) new OptimizedEarnPointDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RefreshTokenResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedRefreshTokenResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CardOutletApiResponse.OutletData.class) {
            return (TypeAdapter<T>) new OptimizedCardOutletApiResponse$OutletDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ProfileImgUploadResponse.UploadImgData.class) {
            return (TypeAdapter<T>) new OptimizedProfileImgUploadResponse$UploadImgDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == AdditionalDetail.class) {
            return (TypeAdapter<T>) new OptimizedAdditionalDetailTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RedemptionHistoryApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedRedemptionHistoryApiResponseTypeAdapter(gson, a, b);
        }
        // Worked trace: for a request for Pagination, every earlier test compares unequal and is
        // passed over, this test succeeds, and a new OptimizedPaginationTypeAdapter is returned
        // without any later branch being consulted. CardOutletPagination is a different class and
        // is never caught here.
        if (type.getRawType() == Pagination.class) {
            return (TypeAdapter<T>) new OptimizedPaginationTypeAdapter(gson, a, b);
        }
        // The nested CountriesResponse.CountriesData maps to
        // OptimizedCountryResponse$CountriesDataTypeAdapter. The adapter's outer name is singular
        // while the model's is plural, the same mismatch as the outer CountriesResponse branch.
        if (type.getRawType() == CountriesResponse.CountriesData.class) {
            return (TypeAdapter<T>) new OptimizedCountryResponse$CountriesDataTypeAdapter(gson, a, b);
        }
        // TierList, TierCategories, TierApiResponse and TierApiResponse.TierResponseData are four
        // separate classes. Each selects its own adapter, and the nested data class never
        // satisfies the outer-class test.
        if (type.getRawType() == TierList.class) {
            return (TypeAdapter<T>) new OptimizedTierListTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ProfileResponse.class) {
            return (TypeAdapter<T>) new OptimizedProfileResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CardData.class) {
            return (TypeAdapter<T>) new OptimizedCardDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == PointSummaryApiResponse.PointSummaryData.class) {
            return (TypeAdapter<T>) new OptimizedPointSummaryApiResponse$PointSummaryDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OfferSection.class) {
            return (TypeAdapter<T>) new OptimizedOfferSectionTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OutletDetailResponse.class) {
            return (TypeAdapter<T>) new OptimizedOutletDetailResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == CardApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedCardApiResponseTypeAdapter(gson, a, b);
        }
        // OutletDetail, OutletDetailResponse and OutletsResponse are matched independently.
        // Wrapping one in another has no bearing on which branch a token takes, since only the
        // requested raw class is compared.
        if (type.getRawType() == OutletDetail.class) {
            return (TypeAdapter<T>) new OptimizedOutletDetailTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == BrandsResponse.class) {
            return (TypeAdapter<T>) new OptimizedBrandsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ChangePasswordApiResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedChangePasswordApiResponse$DataTypeAdapter(gson, a, b);
        }
        // The top-level TransferScreenData and the nested TransPointsDetailResponse.ScreenData are
        // different classes with different adapters, despite the similar names. The literal
        // written in each test decides which adapter a request receives.
        if (type.getRawType() == TransferScreenData.class) {
            return (TypeAdapter<T>) new OptimizedTransferScreenDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == FetchAnalyticsResponse.class) {
            return (TypeAdapter<T>) new OptimizedFetchAnalyticsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == MerchantAttribute.class) {
            return (TypeAdapter<T>) new OptimizedMerchantAttributeTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TierCategories.class) {
            return (TypeAdapter<T>) new OptimizedTierCategoriesTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransactionResolutionResponse.class) {
            return (TypeAdapter<T>) new OptimizedTransactionResolutionResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == User.class) {
            return (TypeAdapter<T>) new OptimizedUserTypeAdapter(gson, a, b);
        }
        // TransactionDetailResponse has two nested classes with branches here, TransactionData and
        // Data, and the outer class has a third branch. Each of the three tests matches just one
        // of them.
        if (type.getRawType() == TransactionDetailResponse.TransactionData.class) {
            return (TypeAdapter<T>) new OptimizedTransactionDetailResponse$TransactionDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == SpentPointResponse.class) {
            return (TypeAdapter<T>) new OptimizedSpentPointResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == SendOtpResponse.class) {
            return (TypeAdapter<T>) new OptimizedSendOtpResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == DonatePointsResponse.class) {
            return (TypeAdapter<T>) new OptimizedDonatePointsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TierApiResponse.TierResponseData.class) {
            return (TypeAdapter<T>) new OptimizedTierApiResponse$TierResponseDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ProfileUpdateResponse.class) {
            return (TypeAdapter<T>) new OptimizedProfileUpdateResponseTypeAdapter(gson, a, b);
        }
        // SpentPointData, SpentPointResponse and SpentPointSectionItems each get their own
        // adapter. The same split holds for EarnPointData, EarnPointResponse and
        // EarnedPointSectionItems elsewhere in the chain.
        if (type.getRawType() == SpentPointData.class) {
            return (TypeAdapter<T>) new OptimizedSpentPointDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == AssetInfo.class) {
            return (TypeAdapter<T>) new OptimizedAssetInfoTypeAdapter(gson, a, b);
        }
        // This is the outer TransferPointsResponse. Its nested TransferPointsResponse.Data was
        // matched by an earlier branch, and the two never share an adapter.
        if (type.getRawType() == TransferPointsResponse.class) {
            return (TypeAdapter<T>) new OptimizedTransferPointsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == Option.class) {
            return (TypeAdapter<T>) new OptimizedOptionTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == QuestionModel.class) {
            return (TypeAdapter<T>) new OptimizedQuestionModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OutletLocation.class) {
            return (TypeAdapter<T>) new OptimizedOutletLocationTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ChangePasswordApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedChangePasswordApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ConfigsData.class) {
            return (TypeAdapter<T>) new OptimizedConfigsDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == BrandsData.class) {
            return (TypeAdapter<T>) new OptimizedBrandsDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ForgetPasswordResponse.class) {
            return (TypeAdapter<T>) new OptimizedForgetPasswordResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TagInfo.class) {
            return (TypeAdapter<T>) new OptimizedTagInfoTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransPointsDetailResponse.ConfirmationScreen.class) {
            return (TypeAdapter<T>) new OptimizedTransPointsDetailResponse$ConfirmationScreenTypeAdapter(gson, a, b);
        }
        // Nationality is paired with OptimizedCountryCodeModelTypeAdapter, whose name refers to
        // neither the model nor its package's naming. The pairing is held only by this branch, so
        // both sides must move together in any rename.
        if (type.getRawType() == Nationality.class) {
            return (TypeAdapter<T>) new OptimizedCountryCodeModelTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == FilterApiResponse.class) {
            return (TypeAdapter<T>) new OptimizedFilterApiResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == Customer.class) {
            return (TypeAdapter<T>) new OptimizedCustomerTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == RegisterResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedRegisterResponse$DataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ImportantSection.class) {
            return (TypeAdapter<T>) new OptimizedImportantSectionTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == LinkCards.class) {
            return (TypeAdapter<T>) new OptimizedLinkCardsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == Redemptions.class) {
            return (TypeAdapter<T>) new OptimizedRedemptionsTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == TransactionDetailResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedTransactionDetailResponse$DataTypeAdapter(gson, a, b);
        }
        // FilterOption is paired with OptimizedChipItemTypeAdapter, the third filter model whose
        // adapter follows a different naming scheme. As with FilterChoice and FilterGroup, the
        // unchecked cast relies on this pairing staying exact.
        if (type.getRawType() == FilterOption.class) {
            return (TypeAdapter<T>) new OptimizedChipItemTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == ProfileUpdateResponse.UpdateProfileData.class) {
            return (TypeAdapter<T>) new OptimizedProfileUpdateResponse$UpdateProfileDataTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == OutletsResponse.class) {
            return (TypeAdapter<T>) new OptimizedOutletsResponseTypeAdapter(gson, a, b);
        }
        if (type.getRawType() == PromoCodeResponse.Data.class) {
            return (TypeAdapter<T>) new OptimizedPromoCodeResponse$DataTypeAdapter(gson, a, b);
        }
        // This is the last test. A type here is reached only after every earlier comparison fails,
        // so its lookup costs one comparison per preceding branch. With Gson's per-type cache,
        // that cost is normally paid once per type per Gson instance.
        if (type.getRawType() == Country.class) {
            return (TypeAdapter<T>) new OptimizedCountriesDataItemTypeAdapter(gson, a, b);
        }

        // Reached for any type not listed above: primitives, String, collections, maps, and
        // subclasses of listed models. Returning null tells Gson to ask its next factory, which
        // for plain classes is typically the reflective one, so an unlisted model can still be
        // handled, just without a dedicated adapter.
        return null;
    }
}
